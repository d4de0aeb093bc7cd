/*
 * Makes the clicked cell's emotion the adapter's selection and redraws the grid, so getView shows
 * the selected icon and colour on that cell only.
 */
package net.rendalio.app.send;

import android.view.View;

import net.rendalio.app.bean.Emotion;

class EmotionClickListener implements View.OnClickListener {
    final SendQuesActivity.EmotionAdapter adapter;
    final Emotion emotion;

    EmotionClickListener(SendQuesActivity.EmotionAdapter adapter, Emotion emotion) {
        this.adapter = adapter;
        this.emotion = emotion;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedId = emotion.getId();
        // Rebinds every visible cell, which clears the selected look from the cell that held it
        // before.
        adapter.notifyDataSetChanged();
    }
}
