package com.norleno.lisapp.Services;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.lis.HttpHandler;

import java.net.URLEncoder;

import org.json.JSONObject;

public class WebService {

    /**
     * Books an appointment: the fields go to the server in a POST body (the images are long), and
     * the answer {"bookappointment":[{"Status":"1"}]} says it was booked. Returns false when the
     * server could not be reached or did not book it.
     */
    public static boolean bookAppointment(String title, String name, String dob, String address, String gender,
                                String mobile, String email, String state, String datetime, String keys,
                                String images, String remark, String centre) throws Exception {
        String[][] fields = {{"title", title}, {"name", name}, {"dob", dob}, {"address", address},
                {"gender", gender}, {"mobile", mobile}, {"email", email}, {"state", state},
                {"datetime", datetime}, {"keys", keys}, {"images", images}, {"remark", remark},
                {"centre", centre}};
        StringBuilder body = new StringBuilder();
        for (String[] field : fields) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(field[0]).append('=').append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
        }
        String answer = new HttpHandler().makeServiceCall(
                IPAddressForProApp.IpAddress + "PROApp/Json.aspx?cmd=bookappointment", body.toString());
        if (answer == null) {
            return false;
        }
        String status = new JSONObject(answer).getJSONArray("bookappointment").getJSONObject(0).getString("Status");
        return status.equals("1");
    }
}
