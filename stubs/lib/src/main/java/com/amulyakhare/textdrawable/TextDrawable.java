// Stand-in for TextDrawable (amulyakhare): a coloured rectangle with centred text such as initials.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mFontSize;

    private TextDrawable(Shape shape, String text, int color, int fontSize, boolean bold) {
        super(shape);
        getPaint().setColor(color);
        mText = text;
        mFontSize = fontSize;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Bold selects the bold default typeface here, whereas the library draws fake-bold text in
        // its own font, which is sans-serif-light unless useFont sets another.
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    /** The text drawn in the middle. */
    public String getText() {
        return mText;
    }

    /** The fill colour. */
    public int getColor() {
        return getPaint().getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        mTextPaint.setTextSize(mFontSize > 0 ? mFontSize : Math.min(bounds.width(), bounds.height()) / 2f);
        float baseline = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mTextPaint);
    }

    public interface IConfigBuilder {
        /** Text size in pixels (by default half the smaller side). */
        IConfigBuilder fontSize(int size);

        IConfigBuilder bold();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRect(String text, int color);
    }

    private static final class Builder implements IConfigBuilder, IShapeBuilder {
        private int mFontSize = -1;
        private boolean mBold;

        @Override
        public IConfigBuilder fontSize(int size) {
            mFontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            mBold = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(new RectShape(), text, color, mFontSize, mBold);
        }
    }
}
