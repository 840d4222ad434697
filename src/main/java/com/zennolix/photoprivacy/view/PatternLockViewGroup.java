/*
 * Implements a 3 by 3 pattern lock: a RelativeLayout that places nine PatternLockView dots,
 * follows one drag across them and records the pattern as the concatenated ids 1 to 9 of the dots
 * hit, such as "1478". Dots are created on the first measure pass; move events select dots and
 * extend a Path that dispatchDraw strokes along with a trailing line to the finger. On finger up
 * the pattern is judged by PatternLockSetListener in setting mode or by PatternUnlockListener
 * otherwise, and the result goes into the static mIsPasswordVisible flag, which also colours the
 * dots. A failed check shows a toast and schedules a reset after 2000 ms.
 */
package com.zennolix.photoprivacy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PatternLockViewGroup extends RelativeLayout {
    /**
     * Dot locations and the middle-dot test assume three columns regardless of this value.
     */
    public int gridSize;
    public PatternLockView[] patternDots;
    /**
     * Ids in the current gesture; used to skip repeats and to choose which dots take the finger-up
     * colour.
     */
    public Set<Integer> selectedIds;
    public String chosenPattern;
    /**
     * Static, so every instance and every PatternLockView reads the latest result.
     */
    public static boolean mIsPasswordVisible;
    public Paint linePaint;
    public Path linePath;
    public Point touchPoint;
    public int lastTouchX;
    public int lastTouchY;
    public int lastDotX;
    public int lastDotY;
    public int selectedColor;
    public int correctColor;
    public int errorColor;
    public int dotSize;
    public PatternLockSetListener patternLockSetListener;
    public PatternUnlockListener patternUnLockListener;
    /**
     * Dots not yet hit in this gesture; hit testing searches only these, so each dot is selected
     * at most once.
     */
    public List<PatternLockView> unvisitedDots;
    public PatternLockView lastDot;

    public void setPatternLockSetListener(PatternLockSetListener patternLockSetListener) {
        this.patternLockSetListener = patternLockSetListener;
    }

    public void setPatternUnLockListener(PatternUnlockListener patternUnLockListener) {
        this.patternUnLockListener = patternUnLockListener;
    }

    public interface PatternLockSetListener {
        boolean firstInitialCheck(String chosenPattern);

        boolean secondInitialCheck(String chosenPattern);

        boolean isFirstPwdInput();

        void onNewDown();

        void firstDrawTips();
    }

    public interface PatternUnlockListener {
        boolean checkPwd(String chosenPattern);
    }

    public boolean checkUnlockPassword() {
        if (patternUnLockListener != null) {
            return patternUnLockListener.checkPwd(chosenPattern);
        }
        return false;
    }

    public PatternLockViewGroup(Context context) {
        this(context, null);
    }

    public PatternLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gridSize = 3;
        selectedIds = new HashSet<>(9);
        //when pattern set, Visible always.
        settingMode = !AppSettings.isLockPwdSet() || AppSettings.currentUnlockIsPIN();
        selectedColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_finger_on, null);
        correctColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_correct, null);
        errorColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_error, null);
        try {
            dotSize = getResources().getDimensionPixelOffset(DimenRes2.xl_pattern_dot_size);
        } catch (Resources.NotFoundException ignored) {
            dotSize = DisplayUtils.dip2px(getContext(), 40);
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(DisplayUtils.dip2px(context, 2));
        linePath = new Path();
        touchPoint = new Point();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass; dots are built only the first time, while unvisitedDots is
        // rebuilt each time.
        initViews();
    }

    private void initViews() {
        int patternSize = AppContextHolder.getGlobalContext().getResources().getDimensionPixelSize(DimenRes2.xl_pattern_size);
        // The spare room is split into four gaps: outer margins get edge and each inner side half
        // of it. For a 300 px pattern and 60 px dots, edge = 30 and middleInterval = 15, so a row
        // takes 30 + 60 + 30 + 60 + 30 + 60 + 30 = 300.
        int edge = (patternSize - dotSize * 3) / 4;
        int middleInterval = edge / 2;
        if (patternDots == null) {
            int count = gridSize * gridSize;
            patternDots = new PatternLockView[count];
            for (int i = 0; i < patternDots.length; i++) {
                patternDots[i] = new PatternLockView(AppContextHolder.getGlobalContext());
                // Ids start at 1 so pattern digits run 1 to 9 and id - 1 indexes patternDots; the
                // RelativeLayout rules below refer to these ids.
                int id = i + 1;
                patternDots[i].setId(id);
                patternDots[i].setPatternLockViewLocation(new PatternLockView.PatternLocation(i / 3 + 1, i % 3));
                LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
                // Dots after the first in a row sit after their left neighbour, and dots below the
                // first row sit below the dot one row up.
                if (i % gridSize != 0) {
                    layoutParams.addRule(RelativeLayout.END_OF, patternDots[i - 1].getId());
                }
                if (i > gridSize - 1) {
                    int topPosition = i - gridSize;
                    layoutParams.addRule(RelativeLayout.BELOW, patternDots[topPosition].getId());
                }
                int top = i < gridSize ? edge : middleInterval;
                int bottom = i >= 2 * gridSize ? edge : middleInterval;
                int start = i % gridSize == 0 ? edge : middleInterval;
                int end = i % gridSize == 2 ? edge : middleInterval;
                layoutParams.setMargins(start, top, end, bottom);
                layoutParams.setMarginStart(start);
                layoutParams.setMarginEnd(end);
                addView(patternDots[i], layoutParams);
            }
        }
        unvisitedDots = new ArrayList<>(Arrays.asList(patternDots));
    }

    /**
     * On the first entry an accepted pattern clears the selection at once so it can be drawn
     * again; on the second entry the listener's answer is only stored.
     */
    private void setPasswordHandle() {
        if (!TextUtils.isEmpty(chosenPattern)) {
            if (patternLockSetListener != null) {
                if (patternLockSetListener.isFirstPwdInput()) {
                    mIsPasswordVisible = patternLockSetListener.firstInitialCheck(chosenPattern);
                    if (mIsPasswordVisible) {
                        reset();
                    }
                } else {
                    mIsPasswordVisible = patternLockSetListener.secondInitialCheck(chosenPattern);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, move and up are handled; any other action only triggers a redraw.
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = eventX;
                lastTouchY = eventY;
                // A new gesture clears the previous pattern and cancels any pending error reset.
                reset();
                if (patternLockSetListener != null) {
                    if (patternLockSetListener.isFirstPwdInput()) {
                        patternLockSetListener.firstDrawTips();
                    }
                    patternLockSetListener.onNewDown();
                }
                performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = eventX - lastTouchX;
                int dy = eventY - lastTouchY;
                // Moves of 10 px or less are ignored without updating the last point, so small
                // moves add up; from (100, 100) to (106, 108) the distance is exactly 10 and
                // nothing happens yet.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance > 10) {
                    drawAndGetSelectedWhenTouchMove(eventX, eventY);
                    lastTouchX = eventX;
                    lastTouchY = eventY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (settingMode) {
                    if (selectedIds.isEmpty()) {
                        // A tap that hit no dot returns before drawWhenTouchUp, so the flag and
                        // display keep their state.
                        return true;
                    }
                    // Without a set listener, mIsPasswordVisible keeps its previous value.
                    if (patternLockSetListener != null) {
                        setPasswordHandle();
                    }
                } else {
                    if (selectedIds.isEmpty()) {
                        return true;
                    }
                    mIsPasswordVisible = checkUnlockPassword();
                }
                drawWhenTouchUp();
                break;
        }
        postInvalidate();
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    // Also selects the dot lying between the last and the current dot when it was skipped over.
    private void checkMiddle(PatternLockView currentDot) {
        // Active only in setting mode or when AppSettings.isNewLockSet() is true. middleId is the
        // mean of the two ids, which is the skipped dot when they sit two rows apart in one
        // column, two columns apart in one row, or on opposite corners: 1 and 7 give 4, 1 and 3
        // give 2, 3 and 7 give 5.
        if (settingMode || AppSettings.isNewLockSet()) {
            if (lastDot != null) {
                PatternLockView middleDot = null;
                int cId = currentDot.getId();
                int lastDotId = lastDot.getId();
                int middleId = (lastDotId + cId) / 2;
                if ((lastDot.getPatternLockViewLocation().getY() == currentDot.getPatternLockViewLocation().getY()) && Math.abs(lastDot.getPatternLockViewLocation().getX() - currentDot.getPatternLockViewLocation().getX()) == 2) {
                    // add returns false for a dot already chosen, so it is not appended twice.
                    if (selectedIds.add(middleId)) {
                        chosenPattern += middleId;
                        middleDot = patternDots[middleId - 1];
                    }
                } else if ((lastDot.getPatternLockViewLocation().getX() == currentDot.getPatternLockViewLocation().getX()) && Math.abs(lastDot.getPatternLockViewLocation().getY() - currentDot.getPatternLockViewLocation().getY()) == 2) {
                    if (selectedIds.add(middleId)) {
                        chosenPattern += middleId;
                        middleDot = patternDots[middleId - 1];
                    }
                } else if ((Math.abs(lastDot.getPatternLockViewLocation().getY() - currentDot.getPatternLockViewLocation().getY()) == 2) && Math.abs(lastDot.getPatternLockViewLocation().getX() - currentDot.getPatternLockViewLocation().getX()) == 2) {
                    if (selectedIds.add(middleId)) {
                        chosenPattern += middleId;
                        middleDot = patternDots[middleId - 1];
                    }
                }
                // The middle dot gets no path point of its own, since the segment from the last
                // dot to the current one crosses it; removing it from unvisitedDots stops it being
                // hit later.
                if (middleDot != null) {
                    if (isPatternVisible()) {
                        middleDot.setFingerDown();
                    }
                    if (unvisitedDots != null) {
                        unvisitedDots.remove(middleDot);
                    }
                }
            }
        }
    }

    private void drawAndGetSelectedWhenTouchMove(int x, int y) {
        linePaint.setColor(selectedColor);
        // Returns only a dot not yet hit and removes it from unvisitedDots.
        PatternLockView childIdByPos = getChildIdByPos(x, y);
        if (childIdByPos != null) {
            int patternViewId = childIdByPos.getId();
            if (!selectedIds.isEmpty()) {
                // Runs before the current id is appended, so going from 1 straight to 3 records
                // "123".
                checkMiddle(childIdByPos);
            }
            if (selectedIds.add(patternViewId)) {
                lastDot = childIdByPos;
                chosenPattern += patternViewId;
                if (isPatternVisible()) {
                    childIdByPos.setFingerDown();
                }
            }
            if (isPatternVisible()) {
                // Centre as the sum of halves: left 30 and right 91 give 15 + 45 = 60.
                lastDotX = childIdByPos.getLeft() / 2 + childIdByPos.getRight() / 2;
                lastDotY = childIdByPos.getTop() / 2 + childIdByPos.getBottom() / 2;
                if (selectedIds.size() == 1) {
                    linePath.moveTo(lastDotX, lastDotY);
                } else {
                    linePath.lineTo(lastDotX, lastDotY);
                }
            }
        }
        touchPoint.x = x;
        touchPoint.y = y;
    }


    private void drawWhenTouchUp() {
        // The whole path takes the correct or error colour from the check result.
        linePaint.setColor(PatternLockViewGroup.mIsPasswordVisible ? correctColor : errorColor);
        if (AppLog.debugEnabled) {
            AppLog.debug("PatternLockViewGroup", "mChoose = " + chosenPattern);
        }
        // Pulling the trailing line back onto the last dot's centre hides it after finger up.
        touchPoint.x = lastDotX;
        touchPoint.y = lastDotY;
        setItemModeUp();
        // Only a failed check shows the toast and schedules the reset; a passed pattern stays
        // drawn.
        if (!mIsPasswordVisible) {
            //show pwd invalid msg, then reset after a delay.
            post(() -> ToastUtils.show(AppContextHolder.getGlobalContext(), StringResIds.xl_pattern_wrong, Toast.LENGTH_SHORT));
            postResetResetCallback();
        }
    }

    private void postResetResetCallback() {
        if (resetRunnable == null) {
            // Created once and reused so removeCallbacks can cancel the same instance.
            resetRunnable = this::resetAndPostInvalidate;
        }
        postDelayed(resetRunnable, 2000);
    }

    /**
     * Set once in init: true when no lock password is set or the current unlock is by PIN; it
     * picks which listener judges the pattern and forces the pattern visible.
     */
    public boolean settingMode;

    private PatternLockView getChildIdByPos(int x, int y) {
        if (unvisitedDots == null) {
            return null;
        }
        for (PatternLockView child : unvisitedDots) {
            if (checkPositionInChild(child, x, y)) {
                // Returning right after the removal ends the loop, so the list is not iterated
                // after it changes.
                unvisitedDots.remove(child);
                return child;
            }
        }
        return null;
    }

    private boolean isPatternVisible() {
        // With the pattern hidden in unlock mode, dots and line are not drawn as selected, though
        // the pattern is still recorded and checked.
        return settingMode || AppSettings.isPatternVisible();
    }

    private boolean checkPositionInChild(View child, int x, int y) {
        // Inclusive bounds in this view's coordinates, the same space as the touch positions.
        return x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom();
    }

    private void setItemModeUp() {
        if (isPatternVisible()) {
            for (PatternLockView item : patternDots) {
                if (selectedIds.contains(item.getId())) {
                    item.setFingerUp();
                }
            }
        }
    }

    public Runnable resetRunnable;

    public void resetAndPostInvalidate() {
        reset();
        postInvalidate();
    }

    private void removeErrorResetCallback() {
        if (resetRunnable != null) {
            removeCallbacks(resetRunnable);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeErrorResetCallback();
    }


    /**
     * Clears selection, pattern, path and dot states, cancels a pending delayed reset and refills
     * unvisitedDots so every dot can be hit again.
     */
    private void reset() {
        selectedIds.clear();
        chosenPattern = "";
        linePath.reset();
        for (PatternLockView child : patternDots) {
            child.setFingerNormal();
        }
        removeErrorResetCallback();
        unvisitedDots = new ArrayList<>(Arrays.asList(patternDots));
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        if (linePath != null && isPatternVisible()) {
            canvas.drawPath(linePath, linePaint);
            // The trailing line is skipped with no selection and while lastDotX or lastDotY is
            // still 0.
            if (!selectedIds.isEmpty() && lastDotX != 0 && lastDotY != 0) {
                canvas.drawLine(lastDotX, lastDotY, touchPoint.x, touchPoint.y, linePaint);
            }
        }
    }
}
