/*
 * Image view measured with its width constraint in both directions, so its height tracks its
 * width.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class XLSquareImageView extends AppCompatImageView {

    public XLSquareImageView(@NonNull Context context) {
        super(context);
    }

    public XLSquareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XLSquareImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's height spec is ignored. An exact width of 200px gives a 200x200px view whatever
     * the image's shape.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions to keep the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
