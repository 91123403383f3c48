/*
 * Holds one immutable result row: a test's name, measured value, abnormal marker, low and high
 * range, unit and numeric flag, all kept as strings. isSection always returns false, so code
 * branching on Item.isSection treats it as an entry rather than a section.
 */
package com.norleno.lisapp.lis;

public class EntryItem implements Item {

        public final String test;
        public final String testvalue;
        public final String abnormal;
        public final String lowrange;
        public final String highrange;
        public final String unit;
        public final String isnumeric;
    public EntryItem(String test, String testvalue, String abnormal, String lowrange,
                     String highrange, String unit, String isnumeric) {
        this.test = test;
        this.testvalue = testvalue;
        this.abnormal = abnormal;
        this.lowrange = lowrange;
        this.highrange = highrange;
        this.unit = unit;
        this.isnumeric = isnumeric;
    }

        @Override
        public boolean isSection() {
            return false;
        }

}
