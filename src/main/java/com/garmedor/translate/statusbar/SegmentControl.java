/*
 * Draws a RadioGroup of RadioButton children as a horizontal segmented bar. Each child's area is
 * filled with a checked or unchecked color inside a rounded outline, and stroke-colored lines
 * divide the children. Styled attributes set the stroke, corner and fill values before init builds
 * the paint. onFinishInflate pads the group and shifts children to leave room for the stroke,
 * onSizeChanged rebuilds the rounded clip path, and dispatchDraw paints beneath the children. A
 * wrapped checked-change listener forces a redraw when the selection changes.
 */
package com.garmedor.translate.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import language.translate.stylish.text.R;

public class SegmentControl extends RadioGroup {

    private Paint paint;
    /**
     * Pixel width of the outline and dividers. All styled values stay 0 unless set from XML
     * attributes.
     */
    private int strokeWidth = 0;
    private int strokeColor = 0;
    private int cornerRadius = 0;

    private int checkedColor = 0;
    private int uncheckedColor = 0;

    /**
     * Both start empty and are filled only in onSizeChanged.
     */
    private Path path;
    private RectF rect;

    public SegmentControl(Context context) {
        super(context);
        init();
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Only attributes actually present are visited, so unset ones keep their 0 defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SegmentControl, 0,0);
        int len = ta.getIndexCount();
        // attribute indices within the SegmentControl styleable
        for (int i = 0;i< len;i++){
            int attr = ta.getIndex(i);
            if(attr == 0){
                strokeColor = ta.getColor(attr,0);
            }else if(attr == 1){
                strokeWidth =ta.getDimensionPixelOffset(attr,0);
            }else if(attr == 3){
                checkedColor = ta.getColor(attr,0);
            }else if(attr == 4){
                uncheckedColor = ta.getColor(attr,0);
            }else if(attr == 2){
                cornerRadius =ta.getDimensionPixelOffset(attr,0);
            }
        }
        // init runs after the loop because it copies strokeColor and strokeWidth into the paint.
        ta.recycle();
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        rect = new RectF();
        path = new Path();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The style is reset on each pass because the divider step below switches it to
            // STROKE.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            //绘制背景
            canvas.save();
            // Clipping to the rounded path keeps the first and last fills inside the rounded
            // corners.
            canvas.clipPath(path);
            // Every child must be a RadioButton, or this cast throws.
            if(((RadioButton)getChildAt(i)).isChecked()){
                paint.setColor(checkedColor);
            }else{
                paint.setColor(uncheckedColor);
            }

            canvas.drawRect(getChildAt(i).getLeft(), getChildAt(i).getTop(), getChildAt(i).getRight(),
                    getChildAt(i).getBottom(), paint);
            canvas.restore();
            //绘制分隔线
            if(i!=0){
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                // Centers the divider in the stroke-wide gap that onFinishInflate adds as a left
                // margin. For example, with strokeWidth 4 and a child at x 100, the line sits at x
                // 98 and covers 96 to 100.
                canvas.drawLine(getChildAt(i).getX()-strokeWidth/2,0,getChildAt(i).getX()-strokeWidth/2,getMeasuredHeight(),paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        //绘制外框
        paint.setColor(strokeColor);
        // The outline is drawn after the fills so it covers their edges.
        canvas.drawRoundRect(rect, cornerRadius,cornerRadius, paint);


        // super is called last so the buttons draw on top of the backgrounds.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Padding equal to the stroke keeps the children inside the outline.
        setPadding(strokeWidth,strokeWidth,strokeWidth,strokeWidth);

        int count = getChildCount();

        // Starts at index 1 because only the gaps between children need divider room.
        for(int i=1;i<count;i++){
            RadioGroup.LayoutParams lp =(LayoutParams) getChildAt(i).getLayoutParams();
            lp.setMargins(lp.leftMargin+strokeWidth,lp.topMargin,lp.rightMargin,lp.bottomMargin);
            getChildAt(i).setLayoutParams(lp);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        // The rect is inset by half a stroke so the centered stroke stays in view. For example,
        // with width 200 and stroke 4, the rect spans 2 to 198.
        rect.set(strokeWidth/ 2, strokeWidth / 2, w - strokeWidth/ 2, h - strokeWidth/ 2);

        path.reset();
        path.addRoundRect(rect, cornerRadius,cornerRadius, Path.Direction.CW);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Every listener, even null, is wrapped so a selection change always triggers a redraw.
        super.setOnCheckedChangeListener(new CheckedChangeWrapper(listener));
    }

    private class CheckedChangeWrapper implements OnCheckedChangeListener{

        private OnCheckedChangeListener listener;

        public CheckedChangeWrapper(OnCheckedChangeListener listener){
            this.listener = listener;
        }
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // dispatchDraw reads isChecked, so invalidating repaints the fills for the new
            // selection.
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(radioGroup,i);
            }
        }
    }

}
