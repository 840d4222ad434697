/*
 * Draws a floating transfer badge: a circle whose look depends on the outer status field, with a
 * rotating ring of arcs on top that turns while the count is positive or the status is not 0. The
 * outer layout owns status, countText and the animation flags. TransferStatusView is an inner
 * class, so its drawing reads those fields directly and can stop the spinner. TransferSpinnerView
 * only draws arcs, and the ObjectAnimator rotates them. setCount decides whether to redraw now or
 * after 800 ms, and runNeedDaley then recolors the ring and starts or stops the spinner. Hiding
 * the layout resets status and count, stops the spinner and marks ConnectionState as disconnected.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.util.BitmapUtils;
import com.zennolix.photoprivacy.view.BaseDragFloatLayout;
import com.zennolix.photoprivacy.view.BufferView;

public class TransferDragFloatLayout extends BaseDragFloatLayout {

  // 0: idle icon, 1: small icon, 2: count text
  public int status = 0;
  /**
   * Kept as text because drawHasCenterString draws it as is; setCount and its delayed callback
   * parse it back to an int.
   */
  public String countText = "0";
  /**
   * Assigned only in addChildrenViews, together with spinnerView, so start and stop calls before
   * that would hit null fields.
   */
  public ObjectAnimator rotationAnimator;
  public TransferSpinnerView spinnerView;
  public TransferStatusView ringView;
  /**
   * Guards start and stop so that repeated calls neither restart the animator nor end it twice.
   */
  public boolean animationRunning = false;
  /**
   * True while a delayed setCount callback is queued; runNeedDaley ignores every call made while
   * it is set, so only the delayed update takes effect.
   */
  public boolean pendingUpdate = false;

  public TransferDragFloatLayout(@NonNull Context context) {
    super(context);
  }

  public TransferDragFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void addChildrenViews(Context context) {
    // The ring is a fixed 68dp square centered in the layout. The spinner is added after it with
    // FrameLayout's default match-parent params, so it draws on top and centers its arcs in its
    // own onSizeChanged.
    ringView = new TransferStatusView(context);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            (getResources().getDimensionPixelSize(DimenRes2.xl_dp_68)),
            (getResources().getDimensionPixelSize(DimenRes2.xl_dp_68)));
    layoutParams.gravity = Gravity.CENTER;
    addView(ringView, layoutParams);
    spinnerView = new TransferSpinnerView(context);
    addView(spinnerView);
    // One full turn every 800 ms, repeated at constant speed until stopRotationAnimation ends it.
    rotationAnimator = ObjectAnimator.ofFloat(spinnerView, "rotation", 0f, 360f);
    rotationAnimator.setDuration(800);
    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    rotationAnimator.setInterpolator(new LinearInterpolator());
  }

  public void changeNormalBg(boolean green) {
    if (AppLog.DEBUG) {
      AppLog.d("xender_main", "change normal bg,current status is normal:" + (status == 0));
    }

    if (ringView != null) {
      // true selects fillColors[1] and false fillColors[0]; only the idle-state fill circle uses
      // this paint.
      ringView.changeBgColor(green ? 1 : 0);
    }
  }

  /**
   * Only stores the value and does not invalidate or touch the spinner; the ring shows the new
   * status the next time it redraws, such as after update from runNeedDaley.
   */
  public void changeStatus(int newStatus) {
    if (status == newStatus) {
      return;
    }
    status = newStatus;
  }

  public boolean isAnimationRunning() {
    return animationRunning;
  }

  /**
   * The redraw is delayed 800 ms when the count goes from 0 to positive, or when status is 1 and
   * the spinner is stopped. Example: countText "0", setCount(3) queues a callback and sets
   * pendingUpdate. A setCount(5) inside that window is not delayed, but its runNeedDaley is
   * ignored. When the callback fires it reads countText "5".
   */
  public void setCount(int count) {
    String oldCount = countText;
    countText = String.valueOf(count);
    boolean need_Daley = false;

    // countText always comes from String.valueOf, so parsing normally succeeds; if it failed, this
    // rule would simply not ask for a delay.
    try {
      int oldCountNumber = Integer.valueOf(oldCount);
      if (oldCountNumber == 0 && count > 0) {
        need_Daley = true;
      }
    } catch (Exception ignore) {

    }

    if (!isAnimationRunning() && status == 1) {
      need_Daley = true;
    }

    if (need_Daley) {
      pendingUpdate = true;
      postDelayed(
          () -> {
            pendingUpdate = false;
            // Reads countText when the callback fires rather than the count captured earlier, so
            // the latest value wins.
            runNeedDaley(Integer.valueOf(countText));
          },
          800);
    } else {
      runNeedDaley(count);
    }
  }

  /**
   * Recolors the ring with status as the index into ringColors, so status must be 0, 1 or 2. The
   * spinner stops only when count is zero or below and status is 0. Example: count 0 with status 2
   * still starts it.
   */
  private void runNeedDaley(int count) {
    if (!pendingUpdate) {
      if (ringView != null) {
        ringView.update(status);
      }
      if (count <= 0 && status == 0) {
        stopRotationAnimation();
      } else {
        startRotationAnimation();
      }
    }
  }

  public void setVisible(boolean visible) {
    if (visible) {
      setVisibility(View.VISIBLE);
      // Showing the badge is taken as being connected; hiding it reverses both the state and the
      // badge contents.
      ConnectionState.getInstance().setIsConnected(true);
    } else {
      setVisibility(INVISIBLE);
      resetStatus();
      ConnectionState.getInstance().setIsConnected(false);
    }
  }

  /**
   * Does not redraw the ring; the idle look appears at the next invalidate.
   */
  private void resetStatus() {
    status = 0;
    countText = "0";
    stopRotationAnimation();
  }

  public void startRotationAnimation() {
    if (!isAnimationRunning()) {
      animationRunning = true;
      spinnerView.setVisibility(View.VISIBLE);
      // The spinner is made visible before starting, because its constructor leaves it invisible.
      rotationAnimator.start();
    }
  }

  public void stopRotationAnimation() {
    if (isAnimationRunning()) {
      spinnerView.setVisibility(INVISIBLE);
      // end() jumps the animator to its final value and stops repeating; the spinner is hidden
      // first so that last frame is not seen.
      rotationAnimator.end();
      animationRunning = false;
    }
  }

  /**
   * Draws two rings of arcs in the buffer canvas. The outer ring has four 60° arcs spaced 90°
   * apart, and the inner ring has two 90° arcs facing each other. Both are centered, so rotating
   * the view spins them in place.
   */
  public static class TransferSpinnerView extends BufferView {

    public final float outerRadius = getResources().getDimension(DimenRes2.xl_dp_32);
    public final float innerRadius = getResources().getDimension(DimenRes2.xl_dp_24);
    public RectF outerArcBounds = new RectF();
    public RectF innerArcBounds = new RectF();
    public final Paint outerArcPaint = new Paint();
    public final Paint innerArcPaint;
    public int centerX;
    public int centerY;

    public TransferSpinnerView(Context context) {
      super(context);

      outerArcPaint.setAlpha(255);
      outerArcPaint.setColor(Color.rgb(0xff, 0x98, 0x02));
      outerArcPaint.setAntiAlias(true);
      outerArcPaint.setStyle(Paint.Style.STROKE);
      outerArcPaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 3f));

      innerArcPaint = new Paint();
      innerArcPaint.setAlpha(255);
      innerArcPaint.setAntiAlias(true);
      innerArcPaint.setStyle(Paint.Style.STROKE);
      innerArcPaint.setColor(Color.rgb(0xff, 0xc1, 0x08));
      innerArcPaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 3f));

      // Starts hidden; only startRotationAnimation shows it.
      setVisibility(View.INVISIBLE);
    }

    @Override
    public void drawBufferCanvas(Canvas canvas) {
      super.drawBufferCanvas(canvas);

      // The arcs start at 0°, 90°, 180° and 270° and each sweeps 60°, leaving four 30° gaps.
      float outerSweepAngle = 60f;
      canvas.drawArc(outerArcBounds, 0f, outerSweepAngle, false, outerArcPaint);
      canvas.drawArc(outerArcBounds, 90f, outerSweepAngle, false, outerArcPaint);
      canvas.drawArc(outerArcBounds, 180f, outerSweepAngle, false, outerArcPaint);
      canvas.drawArc(outerArcBounds, 270f, outerSweepAngle, false, outerArcPaint);

      float innerSweepAngle = 90f;
      // The arcs cover 30° to 120° and -150° to -60°, so they sit 180° apart.
      canvas.drawArc(innerArcBounds, 30f, innerSweepAngle, false, innerArcPaint);
      canvas.drawArc(innerArcBounds, -150f, innerSweepAngle, false, innerArcPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Bounds are rebuilt on each size change around the view center; drawing before the first
      // layout uses empty rects.
      centerX = w / 2;
      centerY = h / 2;
      outerArcBounds.left = centerX - outerRadius;
      outerArcBounds.top = centerY - outerRadius;
      outerArcBounds.right = centerX + outerRadius;
      outerArcBounds.bottom = centerY + outerRadius;
      innerArcBounds.left = centerX - innerRadius;
      innerArcBounds.top = centerY - innerRadius;
      innerArcBounds.right = centerX + innerRadius;
      innerArcBounds.bottom = centerY + innerRadius;
    }

    @NonNull
    @Override
    public String getKey() {
      // A fixed key, unlike TransferStatusView, whose key follows status.
      return "OuterView";
    }
  }

  /**
   * An inner class, so it reads the outer status and countText and can call the outer
   * stopRotationAnimation while drawing.
   */
  public class TransferStatusView extends BufferView {

    public final float smallRadius = getResources().getDimension(DimenRes2.xl_dp_18);
    public final float mediumRadius = getResources().getDimension(DimenRes2.xl_dp_25);
    public final float largeRadius = getResources().getDimension(DimenRes2.xl_dp_28);
    public int centerX;
    public int centerY;
    public final Paint ringPaint;
    public final Paint fillPaint;
    public final Paint borderPaint;
    public final Paint textPaint;
    public final RectF bounds;
    /**
     * These match status values 0 and 1; value 2 is the count-text case, tested by its literal in
     * drawBufferCanvas.
     */
    public final int statusNormal = 0;

    public final int statusConnecting = 1;
    /**
     * ringColors is indexed by status 0 to 2, and indexes 1 and 2 load the same color. fillColors
     * is indexed by changeBgColor's 0 or 1.
     */
    public final int[] ringColors = new int[3];
    public final int[] fillColors = new int[2];

    public TransferStatusView(Context context) {
      super(context);

      ringColors[0] = ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null);
      ringColors[1] = ResourcesCompat.getColor(getResources(), ColorRes2.xl_FF3B30, null);
      ringColors[2] = ResourcesCompat.getColor(getResources(), ColorRes2.xl_FF3B30, null);

      fillColors[0] = ResourcesCompat.getColor(getResources(), ColorRes2.white, null);
      fillColors[1] = ResourcesCompat.getColor(getResources(), ColorRes2.xl_52C41A, null);

      ringPaint = new Paint();
      ringPaint.setAlpha(255);
      ringPaint.setColor(ringColors[statusNormal]);
      ringPaint.setAntiAlias(true);

      fillPaint = new Paint();
      fillPaint.setAlpha(255);
      fillPaint.setColor(fillColors[statusNormal]);
      fillPaint.setAntiAlias(true);

      float borderWidth = DisplayUtils.dip2px(getContext(), 1f);
      borderPaint = new Paint();
      borderPaint.setAlpha(255);
      borderPaint.setColor(Color.rgb(0xee, 0xee, 0xee)); // 设置为灰色边框
      borderPaint.setAntiAlias(true);
      borderPaint.setStyle(Paint.Style.STROKE); // 设置为描边样式
      borderPaint.setStrokeWidth(borderWidth); // 设置边框宽度
      borderPaint.setStrokeCap(Paint.Cap.SQUARE);

      textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
      textPaint.setTextSize(context.getResources().getDimensionPixelOffset(DimenRes2.xl_sp_16));

      bounds = new RectF();
    }

    /**
     * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException; postInvalidate lets this run
     * off the UI thread.
     */
    public void update(int newStatus) {
      ringPaint.setColor(ringColors[newStatus]);
      postInvalidate();
    }

    public void changeBgColor(int color) {
      fillPaint.setColor(fillColors[color]);
      postInvalidate();
    }

    @Override
    public void drawBufferCanvas(Canvas canvas) {
      super.drawBufferCanvas(canvas);

      // The idle state layers a large filled circle, a medium ring-colored disc, the centered icon
      // and a thin gray outline, in that order.
      if (status == statusNormal) {
        canvas.drawCircle(centerX, centerY, largeRadius, fillPaint);
        canvas.drawCircle(centerX, centerY, mediumRadius, ringPaint);
        Bitmap bitmap = getNormalBitmap();
        if (BitmapUtils.bitmapCanDraw(bitmap)) {
          canvas.drawBitmap(
              bitmap,
              centerX - bitmap.getWidth() / 2f,
              centerY - bitmap.getHeight() / 2f,
              null);
        }
        canvas.drawCircle(centerX, centerY, largeRadius, borderPaint);
        // Runs on every idle redraw, so the spinner is kept stopped whenever the idle look is
        // shown.
        stopRotationAnimation();
      } else if (status == statusConnecting) {
        // Status 1 shows a smaller ring-colored disc with the same icon and no fill or outline.
        canvas.drawCircle(centerX, centerY, smallRadius, ringPaint);
        Bitmap bitmap = getNormalBitmap();
        if (BitmapUtils.bitmapCanDraw(bitmap)) {
          canvas.drawBitmap(
              bitmap,
              centerX - bitmap.getWidth() / 2f,
              centerY - bitmap.getHeight() / 2f,
              null);
        }
      } else if (status == 2) {
        // Status 2 replaces the icon with the count text; any other status draws nothing here.
        canvas.drawCircle(centerX, centerY, smallRadius, ringPaint);
        drawHasCenterString(canvas);
      }
    }

    private Bitmap getNormalBitmap() {
      // The icon is decoded only when the cache has no drawable bitmap under "normal", and is then
      // stored back for later frames.
      Bitmap bitmap = getCacheBitmap("normal");
      if (!BitmapUtils.bitmapCanDraw(bitmap)) {
        bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes2.ic_transmission_icon);
        cacheBitmap("normal", bitmap);
      }
      return bitmap;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      centerX = getWidth() / 2;
      centerY = getHeight() / 2;
      bounds.left = centerX - largeRadius;
      bounds.top = centerY - largeRadius;
      bounds.right = centerX + largeRadius;
      bounds.bottom = centerY + largeRadius;
    }

    private void drawHasCenterString(Canvas canvas) {
      String number = countText;
      float width = textPaint.measureText(number, 0, number.length());
      Rect boundsChar = new Rect();
      textPaint.getTextBounds(number, 0, number.length(), boundsChar);
      int textHeight = boundsChar.height();

      // X centers the text by its measured advance width. Y puts the baseline at half the view
      // height plus half the glyph height. Example: height 68 and text height 12 give baseline 40.
      float textX = centerX - (width / 2);
      float textY = (getHeight() + textHeight) / 2f;

      canvas.drawText(number, textX, textY, textPaint);
    }

    @NonNull
    @Override
    public String getKey() {
      // The key changes with status, so each status gets its own key.
      return String.valueOf(status);
    }
  }
}
