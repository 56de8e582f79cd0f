/*
 * EditText that paints ruled lines on the canvas, then a vertically tiled background image, then
 * the normal EditText drawing on top.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class NoteText extends EditText {
    public NoteText(Context context, AttributeSet attrs) {
    	// 全部在xml中设定
        super(context, attrs);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(0xffd8cf70);
		int lineHeight = getLineHeight();
		// Enough lines to cover both the text and the rest of the view, plus one; for example,
		// height 500, line height 40 and 3 text lines give max(3, 12) + 1 = 13.
		int lineNum = Math.max(this.getLineCount(), this.getHeight()/lineHeight) + 1;
		// 2 dp converted to pixels and rounded; for example, density 1.5 gives (int) 3.5 = 3.
		int padding = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
		for(int i = 0; i < lineNum; i++){
			// Each line sits one line height below the previous one, shifted down by the padding.
			int lineY = i * lineHeight + padding;
			canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
		}
		
		Bitmap repeatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_bg);
		BitmapDrawable repeatDrawable = new BitmapDrawable(repeatBitmap);
		repeatDrawable.setTileModeY(Shader.TileMode.REPEAT);
		repeatDrawable.setBounds(0, 0, getWidth(), getHeight());
		repeatDrawable.draw(canvas);

		// Called last so the text is drawn above the lines and the tiled image.
		super.onDraw(canvas);
    }
}
