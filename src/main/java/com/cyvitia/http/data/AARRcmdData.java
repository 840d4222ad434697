/*
 * Holds one recommended entry, a pn and a display name, with two touch flags and a star value that
 * callers never supply: it is generated on first read. Only setAnyTouched changes anyTouched,
 * which starts false; anyTouchOpen comes from the constructor and can be changed through its
 * setter.
 */
package com.cyvitia.http.data;

import androidx.annotation.Keep;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

@Keep
public class AARRcmdData {
    private String pn;
    private String name;
    private float stars;
    private boolean anyTouched = false;
    private boolean anyTouchOpen;

    public AARRcmdData(String pn, String name, boolean anyTouchOpen) {
        this.pn = pn;
        this.name = name;
        this.anyTouchOpen = anyTouchOpen;
    }

    //4-5分之间
    private static float randomStars() {
        Random random = new Random();
        NumberFormat fmt = new DecimalFormat("0.0");
        try {
            // nextFloat lies in [0, 1), so the sum lies in [4.0, 5.0); one-decimal formatting
            // rounds it, so 4.96 becomes "5.0" and 5.0 can occur. In a locale whose decimal
            // separator is a comma the text does not parse, and the catch returns 4.8.
            return Float.parseFloat(fmt.format(4.0f + random.nextFloat()));
        } catch (Throwable e) {
            return 4.8f;
        }
    }

    public String getName() {
        return name;
    }

    public String getPn() {
        return pn;
    }

    public float getStars() {
        // Zero marks "not generated yet". randomStars never returns zero, so the value is made
        // once and every later call returns the same cached number.
        if (stars == 0.0f) {
            stars = randomStars();
        }
        return stars;
    }

    public boolean isAnyTouchOpen() {
        return anyTouchOpen;
    }

    public boolean isAnyTouched() {
        return anyTouched;
    }

    public void setAnyTouchOpen(boolean anyTouchOpen) {
        this.anyTouchOpen = anyTouchOpen;
    }

    public void setAnyTouched(boolean anyTouched) {
        this.anyTouched = anyTouched;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }
}
