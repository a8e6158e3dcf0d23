/*
 * Builds an ID-card capture screen as a layout that stacks a camera preview surface, a drawn mask
 * with corner marks, and a hint label. The preview's surface callbacks open the camera through the
 * CameraHelper singleton once the surface size is known, release it when the surface is destroyed,
 * and report open failures to an optional listener. The mask is drawn from the size given to
 * setMaskSize and the surface size recorded in surfaceChanged, so both must be set before the mask
 * appears.
 */
package cn.talreno.esign.tsignlivenesssdk.util.camera_idcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.util.DensityUtils;

public class MaskSurfaceView extends RelativeLayout {

    private OpenCameraListener openCameraListener;
    private CameraPreview preview;
    private CornerView cornerView;
    private int maskHeight;
    private int maskWidth;
    private int viewHeight;
    private int viewWidth;
    private int screenWidth;
    private int screenHeight;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Children are added in drawing order: preview first, the mask overlay over it, then the
        // hint label on top.
        preview = new CameraPreview(context);
        cornerView = new CornerView(context);
        addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(cornerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addHintText(context);

        // The full display size is read once here and later passed to the camera helper along with
        // the surface size.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // Hands this view to the shared camera helper during construction, before any surface
        // exists.
        CameraHelper.getInstance().setMaskSurfaceView(this);
    }

    private void addHintText(Context context){
        TextView textView = new TextView(context);
        textView.setText("\u8bf7\u5c06\u8eab\u4efd\u8bc1\u6b63\u9762\u671d\u4e0a,\u56db\u89d2\u5bf9\u9f50,\u70b9\u51fb\u62cd\u6444");
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setTextSize(16f);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, (int) DensityUtils.dpToPx(context, 100.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        textView.setLayoutParams(layoutParams);

        addView(textView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Forces a 3:4 portrait shape: a width of 1080 gives a height of 1440. When the width is
        // 0, the given height is kept. The original measure modes are reused, so an EXACTLY height
        // spec now carries the computed height.
        if (width != 0) {
            height = (int) (width * 4.0f / 3);
        }
        int widthSpec, heightSpec;
        widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Both values are unboxed, so neither may be null. Nothing is redrawn here; the overlay reads
     * these fields on its next draw.
     */
    public void setMaskSize(Integer w, Integer h) {
        maskHeight = h;
        maskWidth = w;
    }

    /**
     * Returns a new array in the order mask width, mask height, view width, view height, so later
     * changes do not alter an array already returned.
     */
    public int[] getMaskSize() {
        MaskBounds maskBounds = new MaskBounds();
        return maskBounds.bounds;
    }

    public void setOnOpenCameraListener(OpenCameraListener listener) {
        this.openCameraListener = listener;
    }

    private class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder holder;

        public CameraPreview(Context context) {
            super(context);
            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSPARENT);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        /**
         * Runs on every size or format change, so the camera is opened again each time with the
         * latest surface size. Any exception becomes one onOpenCameraError call, or is dropped
         * when no listener is set.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            viewWidth = width;
            viewHeight = height;
            try {
                CameraHelper.getInstance().openCamera(holder, format, viewWidth, viewHeight, screenWidth, screenHeight);
            } catch (Exception e) {
                if (openCameraListener != null) {
                    openCameraListener.onOpenCameraError();
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CameraHelper.getInstance().releaseCamera();
        }
    }

    private class CornerView extends View {
        /**
         * Holds a color resource id, not a color value; initPaint resolves it to a color.
         */
        private int cornerColor = R.color.tsign_tv_main_red;

        private Paint maskPaint;
        private Paint borderPaint;

        public CornerView(Context context) {
            super(context);
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.GRAY);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setAlpha(200);
            initPaint();
        }

        private void initPaint() {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // If the stored id cannot be resolved, the default red resource is used instead.
            try {
                borderPaint.setColor(getResources().getColor(cornerColor));
            } catch (Exception ignored) {
                borderPaint.setColor(getResources().getColor(R.color.tsign_tv_main_red));
            }
            borderPaint.setStyle(Paint.Style.FILL);
            borderPaint.setAlpha(255);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // Because && binds tighter than ||, drawing is skipped when the mask is unset (both
            // sizes 0) or when the mask matches the view in either dimension.
            if (maskHeight == 0 && maskWidth == 0 || maskHeight == viewHeight || maskWidth == viewWidth) {
                return;
            }
            // h and w are the margins around a centred mask. For example, a 1080x1440 view and a
            // 900x600 mask give h = 420 and w = 90. The gray bands then cover the top (y 0-420),
            // right (x 990-1080), bottom (y 1020-1440) and left (x 0-90).
            int h = Math.abs((viewHeight - maskHeight) / 2);
            int w = Math.abs((viewWidth - maskWidth) / 2);
            canvas.drawRect(0, 0, viewWidth, h, maskPaint);
            canvas.drawRect(viewWidth - w, h, viewWidth, viewHeight - h, maskPaint);
            canvas.drawRect(0, viewHeight - h, viewWidth, viewHeight, maskPaint);
            canvas.drawRect(0, h, w, maskHeight + h + 1, maskPaint);


            //左上角
            canvas.drawRect(w, h, w + 70, h + 10, borderPaint);
            canvas.drawRect(w, h, w + 10, h + 70, borderPaint);

            canvas.drawRect(maskWidth + w - 70, h, maskWidth + w, h + 10, borderPaint);
            canvas.drawRect(maskWidth + w - 10, h, maskWidth + w, h + 70, borderPaint);

            canvas.drawRect(w, maskHeight + h - 70, w + 10, maskHeight + h, borderPaint);
            canvas.drawRect(w, maskHeight + h - 10, w + 70, maskHeight + h, borderPaint);

            //右下角
            canvas.drawRect(maskWidth + w - 70, maskHeight + h - 10, maskWidth + w, maskHeight + h, borderPaint);
            canvas.drawRect(maskWidth + w - 10, maskHeight + h - 70, maskWidth + w, maskHeight + h, borderPaint);
            super.onDraw(canvas);
        }


        public int getCornerColor() {
            return cornerColor;
        }

        /**
         * Takes a color resource id, rebuilds the border paint from it, and triggers a redraw.
         */
        public void setCornerColor(int cornerColor) {
            this.cornerColor = cornerColor;
            initPaint();
            invalidate();
        }
    }

    public int getCornerColor() {
        return cornerView.getCornerColor();
    }

    public void setCornerColor(int cornerColor) {
        cornerView.setCornerColor(cornerColor);
    }

    /**
     * 遮罩宽高与预览视图宽高(顺序: 遮罩宽 遮罩高 视图宽 视图高)
     */
    private class MaskBounds {
        private int[] bounds;

        public MaskBounds() {
            bounds = new int[]{maskWidth, maskHeight, viewWidth, viewHeight};
        }
    }

    public interface OpenCameraListener {
        void onOpenCameraError();
    }
}
