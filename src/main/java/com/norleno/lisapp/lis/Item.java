package com.norleno.lisapp.lis;

/**
 * List item that is either a section header or an entry.
 */
public interface Item {
    /**
     * True for a section header, false for an entry.
     */
    public boolean isSection();
}
