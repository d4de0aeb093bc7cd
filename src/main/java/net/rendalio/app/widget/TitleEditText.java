/*
 * Edit text that keeps a colored title, wrapped in '#' marks, at the start of its text and keeps
 * the cursor out of it. setSpanTitle inserts the title. onSelectionChanged recomputes the title's
 * bounds on every cursor move and records whether the cursor is at its end; the TitleKeyListener
 * registered in the constructor reads this to delete the whole title on backspace.
 */
package net.rendalio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import net.rendalio.app.R;

public class TitleEditText extends EditText
{
    String  spanTitle;
    int     titleStart;
    int     titleEnd;
    boolean atTitleEnd;
    private int lastSelection;
    
    public TitleEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnKeyListener(new TitleKeyListener(this));
    }

    public void setSpanTitle(String title)
    {
        // An earlier title still present in the text is removed first, so only one is kept. For
        // example, title "abc" becomes "#abc#", colored over offsets 0 to 5, with the cursor moved
        // to the end.
        if (!TextUtils.isEmpty(spanTitle)) {
            updateTitleBounds();
            if (titleStart != -1) {
              getText().delete(titleStart, titleEnd);
            }
        }
        
        spanTitle = "#" + title + "#";
        getText().insert(0, spanTitle);
        getText().setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.btn_gray_color)), 0, spanTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(getText().toString().length());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    /**
     * Finds the first occurrence of the title; titleStart is -1 once it was edited away, and
     * titleEnd is then meaningless, so check titleStart first.
     */
    private void updateTitleBounds() {
      titleStart = getText().toString().indexOf(spanTitle);
      titleEnd = titleStart + spanTitle.length();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        super.onSelectionChanged(selStart, selEnd);
        if (!TextUtils.isEmpty(spanTitle)) {
            updateTitleBounds();
            // The cursor may sit before the title or at its end, never inside it. A move inside is
            // sent back to the last allowed position. A title edited away no longer holds it.
            if (titleStart == -1 || selStart < titleStart || selStart >= titleEnd) {
                if (selStart == titleEnd) {
                    atTitleEnd = true;
                }
                else {
                    atTitleEnd = false;
                }
                // Only allowed positions are recorded, so the restore below never returns the
                // cursor inside the title.
                lastSelection = selStart;
            }
            else {
                // The text may have shrunk since the position was recorded, so it is clamped to
                // the current length.
                if (lastSelection <= getText().toString().length()) {
                    setSelection(lastSelection);
                }
                else {
                    setSelection(getText().toString().length());
                }
            }
        }
    }
}
