package com.norleno.lisapp.lis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Builds file paths under external storage in /<app_name>/Temp. Temporary and permanent files both
 * go into Temp.
 */
public class FilePathGenerator {

    Context mContext;
    String tempFileName = "_temp";

    public FilePathGenerator(Context context)
    {
        this.mContext = context;
    }

    /*
    * This method generates a TEMPORARY Unique File path
    * PATH : /<Project_Name>/Temp/ProjectName<millis>_temp.png
    */

    String getTempFilePath() throws Exception {
        // Spaces are removed from app_name and the current millis appended, e.g. "My App" at 123
        // gives "MyApp123_temp.png". A second call in the same millisecond replaces the first
        // file.
        String fname = mContext.getString(R.string.app_name).replace(" ", "") + System.currentTimeMillis() + tempFileName + ".png";
        File file = new File(this.getProjectTempDirectoryPath(), fname);
        if (file.exists())
            file.delete();
        // createNewFile throws if Temp does not exist, so createProjectTempDirectory must run
        // first.
        file.createNewFile();
        return file.getAbsoluteFile().toString();
    }

    /*
    * This method generates a PERMANENT Unique File path
    * PATH : /<Project_Name>/Temp/ProjectName<millis>.png
    */

    String getPermanentFilePath() throws Exception {
        // Same naming without "_temp", still inside the Temp directory.
        String fname = mContext.getString(R.string.app_name).replace(" ", "") + System.currentTimeMillis() + ".png";
        File file = new File(this.getProjectTempDirectoryPath(), fname);
        if (file.exists())
            file.delete();
        file.createNewFile();
        return file.getAbsoluteFile().toString();
    }

    /*
     * This method creates a Projects Specific Directory
     * PATH : /<Project_Name>
     */

    boolean createProjectDirectory() {
        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + File.separator + mContext.getString(R.string.app_name) + File.separator);
        // The mkdirs result is ignored, so this always returns true.
        myDir.mkdirs();
        return true;
    }

    /*
     * This method creates a PROJECT-NAME Specific Temp directory
     * PATH : Create a /<Project_Name>/Temp
     * */

    boolean createProjectTempDirectory() {

        File filepath = Environment.getExternalStorageDirectory();
        File myDir = new File(filepath.getAbsolutePath() + File.separator + mContext.getString(R.string.app_name) + File.separator + "Temp" + File.separator);
        myDir.mkdirs();
        return true;
    }

    /*
     * This method returns a PROJECT-NAME Specific Temp directory path
     * PATH : /<Project_Name>/Temp
     * */

    String getProjectTempDirectoryPath() {

        File filepath = Environment.getExternalStorageDirectory();
        // Only computes the path; nothing is created here.
        File myDir = new File(filepath.getAbsolutePath() + File.separator + mContext.getString(R.string.app_name) + File.separator + "Temp" + File.separator);

        return myDir.getAbsolutePath();
    }

    /*
     * This method deletes a directory together with all of its contents
     */
    boolean deleteDir(File dir) {
        // Depth first: children are deleted before their directory, because a non-empty directory
        // cannot be deleted. Stops at the first failure, leaving the rest in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /*
     * This method creates an temporary image file in project directory from gallery image
     * PATH : /<Project_Name>/Temp/ProjectName<millis>_temp.png
     */

    String createGalleryImageTempFile(String filePath) throws Exception {

        // Decodes at full size and re-encodes as PNG. PNG is lossless, so the quality 100 has no
        // effect.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String tempFilePath = this.getTempFilePath();
        File file = new File(tempFilePath);
        file.createNewFile();
        try (FileOutputStream fo = new FileOutputStream(file)) {
            fo.write(bytes.toByteArray());
        }
        return tempFilePath;
    }

    /*
    * This method saves the bitmap of a Frame Layout to a permanent file
    */

    String saveBitmapOfLayoutToFilePath(FrameLayout view) throws Exception {

        // The drawing cache must be built before getDrawingCache returns the layout's bitmap.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        // Generate a permanent location to save file
        String filePath = this.getPermanentFilePath();
        File file = new File(filePath);
        file.createNewFile();
        try (FileOutputStream fo = new FileOutputStream(file)) {
            fo.write(bytes.toByteArray());
        }

        return filePath;
    }

    /*
    * This method updates Gallery with permanent images
    */

    void updateGallery() {
        // Asks the media scanner to scan the storage root so the gallery lists the saved images.
        MediaScannerConnection.scanFile(mContext,
                new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }, null, null);
    }
}
