/*
 * Draws the view's current image as a circular picture with an optional ring. Every image setter
 * turns its input into one bitmap, and setup turns that bitmap into a shader paint whose matrix
 * center-crops it into the area inside the ring. Setup also computes both circle radii from the
 * view size, so it runs again on each size change and each new image, while onDraw only draws the
 * two prepared circles. The constructor reads the border attributes before it enables setup.
 */
package com.talrinor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talrinor.R;

/**
 * ImageView that draws its image center-cropped into a circle, with an optional ring of
 * border_width in border_color (CircleImageView attributes).
 */
public class CircleImageView extends ImageView {

    /**
     * Recomputed in setup: the image area inside the ring, the full view bounds, and the matrix
     * that places the bitmap in the image area.
     */
    private final RectF mDrawableRect = new RectF();
    private final RectF mBorderRect = new RectF();
    private final Matrix mShaderMatrix = new Matrix();
    /**
     * The bitmap paint fills the inner circle through a shader; the border paint strokes the ring.
     */
    private final Paint mBitmapPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    private int mBorderColor = Color.BLACK;
    /**
     * In pixels; 0 means no ring is drawn.
     */
    private int mBorderWidth = 0;

    /**
     * The bitmap behind the shader; when it is null, nothing is drawn.
     */
    private Bitmap mBitmap;
    private float mDrawableRadius;
    private float mBorderRadius;

    /**
     * ImageView's constructor may set the image before the fields above exist, so nothing is
     * prepared until this is true.
     */
    private boolean mReady;

    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Style attributes override the black, zero-width defaults, and the array is recycled once
        // read.
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        mBorderWidth = mArray.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        mBorderColor = mArray.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        mArray.recycle();

        mReady = true;
        // Picks up an image set during the super constructor, when setup still returned early.
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        // The shader's matrix maps the bitmap onto the inner rect, so a circle of mDrawableRadius
        // at the centre shows the cropped image.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mDrawableRadius, mBitmapPaint);
        if (mBorderWidth > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mBorderRadius, mBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the crop depend on width and height, which are 0 until the first layout.
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A bitmap is used as given, without conversion.
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    /**
     * A bitmap drawable gives its bitmap; any other drawable (colour, placeholder) is drawn into
     * a new bitmap of its own size, at least 2x2.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // Null leaves mBitmap null, so onDraw draws nothing.
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth is -1 for drawables without a size, and createBitmap rejects a width
        // or height of 0 or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds stretch the drawable over the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void setup() {
        if (!mReady) {
            return;
        }
        // Still redraws, so a cleared image disappears.
        if (mBitmap == null) {
            invalidate();
            return;
        }

        // The shader is rebuilt for the current bitmap; CLAMP repeats edge pixels wherever the
        // circle reaches past the scaled bitmap.
        BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(bitmapShader);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        // The ring is drawn on the middle of its stroke, the image inside it.
        mBorderRect.set(0, 0, getWidth(), getHeight());
        // Example: a 100x100 view with border 4 gives a ring radius of min(96/2, 96/2) = 48, so
        // the 4px stroke spans 46 to 50 and touches the view edge. The inner rect is 4..96, width
        // 92, radius 46, which meets the ring's inner edge.
        mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2f, (mBorderRect.width() - mBorderWidth) / 2f);
        mDrawableRect.set(mBorderWidth, mBorderWidth, mBorderRect.width() - mBorderWidth, mBorderRect.height()
                - mBorderWidth);
        mDrawableRadius = Math.min(mDrawableRect.height() / 2f, mDrawableRect.width() / 2f);

        // Center crop: scale so the bitmap covers the rect, then center it.
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying: a bitmap relatively wider than the rect is
        // scaled to the rect height and shifted left. Example: 200x100 into 92x92 gives scale
        // 0.92, a scaled width of 184 and dx -46.
        if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
            scale = mDrawableRect.height() / (float) bitmapHeight;
            dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) bitmapWidth;
            dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        // The inner rect's offset is added after the crop shift, so in that example the bitmap
        // starts at x -42, y 4.
        mShaderMatrix.postTranslate(dx + mDrawableRect.left, dy + mDrawableRect.top);
        bitmapShader.setLocalMatrix(mShaderMatrix);

        // Requests onDraw with the new paint and radii.
        invalidate();
    }

}
