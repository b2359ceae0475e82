/*
 * Draws text with an optional outline. XML attributes, or a later setStroke call, fill the four
 * stroke fields. onDraw paints the normal filled text first. Only when a stroke color is set does
 * it draw the same text again in stroke style and that color, on top of the fill. It then puts the
 * paint style and text color back, so the next frame starts with a filled pass.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CoustomTextView extends AppCompatTextView {

  public float strokeWidth;
  /**
   * Boxed so that null can mean "no outline"; onDraw checks it before drawing the second pass.
   */
  public Integer strokeColor;
  public Paint.Join strokeJoin;
  public float strokeMiter;

  public CoustomTextView(Context context) {
    super(context);
    applyAttributes(null);
  }

  public CoustomTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs);
  }

  public CoustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyAttributes(attrs);
  }

  /**
   * The stroke is applied only when textStrokeColor is present. In that case the defaults are a 1
   * px width, join index 0 (miter) and a 10 px miter. Without attrs, or without that color,
   * strokeColor stays null and no outline is drawn.
   */
  public void applyAttributes(@Nullable AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CoustomTextView);
      if (typedArray.hasValue(R.styleable.CoustomTextView_textStrokeColor)) {
        setStroke(
            typedArray.getDimensionPixelSize(R.styleable.CoustomTextView_textStrokeWidth, 1),
            typedArray.getColor(R.styleable.CoustomTextView_textStrokeColor, Color.BLACK),
            getJoin(typedArray.getInt(R.styleable.CoustomTextView_textStrokeJoinStyle, 0)),
            typedArray.getDimensionPixelSize(R.styleable.CoustomTextView_textStrokeMiter, 10));
      }
      // The TypedArray is recycled only after every value has been read from it.
      typedArray.recycle();
    }
  }

  /**
   * Maps 0, 1 and 2 to MITER, BEVEL and ROUND; any other number leaves the join null.
   */
  private Paint.Join getJoin(int which) {
    Paint.Join join = null;
    switch (which) {
      case 0:
        join = Paint.Join.MITER;
        break;

      case 1:
        join = Paint.Join.BEVEL;
        break;

      case 2:
        join = Paint.Join.ROUND;
        break;
    }

    return join;
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int restoreColor = getCurrentTextColor();
    if (strokeColor != null) {
      TextPaint paint = getPaint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(strokeJoin);
      paint.setStrokeMiter(strokeMiter);
      setTextColor(strokeColor);
      paint.setStrokeWidth(strokeWidth);
      super.onDraw(canvas);
      // Switching back to FILL matters because the next onDraw starts with a fill pass using this
      // same paint.
      paint.setStyle(Paint.Style.FILL);
      setTextColor(restoreColor);
    }
  }

  /**
   * Sets the stroke's width, color, join and miter.
   *
   * @param width     stroke's width
   * @param color     stroke's color
   * @param join      stroke's join.
   * @param miter     stroke's miter
   */
  public void setStroke(float width, int color, Paint.Join join, float miter) {
    strokeWidth = width;
    strokeColor = color;
    strokeJoin = join;
    strokeMiter = miter;
  }

}
