/*
 * Builds the line placed above the condition rows. It carries its text as a string instead of
 * resource ids, and its ids and request code are all zero.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;

import com.zennolix.photoprivacy.StringResIds;

import java.util.List;

/** The line over the listed conditions, telling why they are shown. */
public class PreConditionHeader extends Condition {
    private final String des_str;

    public PreConditionHeader(String desStr) {
        super(0, 0, 0, 0, 0, false);
        this.des_str = desStr;
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        // It is inserted at index 0, so it comes first whatever was added before. ConditionsResult
        // skips it.
        list.add(0, new PreConditionHeader(context.getString(StringResIds.precondition_header_des)));
    }

    public String getDes_str() {
        return des_str;
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        return false;
    }
}
