/*
 * First step of asking a question: the user types a title of up to 30 characters and picks an
 * emotion from a grid. Emotions are shown from the cached response in preferences right away, then
 * requested again with the cached time. The right header button passes the trimmed title and the
 * selected emotion id to the second step with request code 99, and a RESULT_OK answer for that
 * code closes this screen too. The left button and the back key both go through exitWithConfirm,
 * which asks first only when a title has been typed.
 */
package net.rendalio.app.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.Emotion;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.TextLimitWatcher;
import net.rendalio.app.utils.ToastUtils;
import net.rendalio.app.widget.dialog.ActionDialog;

public class SendQuesActivity extends BaseActivity {
    @Bind(R.id.gridView)
    GridView gridView;

    @Bind(R.id.titleEdit)
    EditText titleEdit;

    private EmotionAdapter emotionAdapter;

    /**
     * Passed to the title watcher as the number of characters it keeps.
     */
    private int maxTitleLength = 30;

    /**
     * Preference keys for the last emotion list's time and JSON; fetchEmotions reads both, with an
     * empty string when unset.
     */
    String timeKey = "emotion_time";

    String dataKey = "emotion_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.send_question_title_layout);
        // Must follow setContentView so the bound views exist; the grid and title field are used
        // on the next lines.
        ButterKnife.bind(this);
        initHeadView();
        headView.setLeftIcon(R.drawable.quiz_close);
        headView.setRightTitle("下一步");
        // The adapter is set before fetchEmotions, because loading cached or fetched emotions
        // writes into it.
        emotionAdapter = new EmotionAdapter();
        gridView.setAdapter(emotionAdapter);
        titleEdit.addTextChangedListener(new TitleLimitWatcher(titleEdit,maxTitleLength));
        fetchEmotions();
    }


    @OnClick({R.id.rightText, R.id.leftText})
    public void next(View v) {
        if (v.getId() == R.id.leftText) {
            exitWithConfirm();
        } else {
            // Trimmed, so a title of only spaces counts as empty and shows the prompt toast.
            String text = titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast(this, "请输入标题");
            } else {
                Intent intent = new Intent(this, SendQuestionActivity.class);
                intent.putExtra("title", text);
                // This is -1 if no emotions were loaded, otherwise the first emotion's id unless a
                // cell was tapped.
                intent.putExtra("emotionId", emotionAdapter.getSelectedId());
                startActivityForResult(intent, 99);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled second step returns here with the title still in place; only a successful
        // one closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            finish();
        }
    }

    /**
     * Returns true only when the response parses to a non-empty list; a null or empty result
     * leaves the current list and selection as they were.
     */
    final boolean loadEmotions(String response) {
        boolean ok = false;
        List<Emotion> beans = JsonUtils.fromJson(response, new EmotionTypeToken(this).getType());
        if (beans != null && beans.size() > 0) {
            emotionAdapter.setEmotions(beans);
            ok = true;
        }
        return ok;
    }

    private void fetchEmotions() {
        ApiService apiService = app.getApi();
        // Both values default to an empty string, so a first run skips the cache and requests with
        // an empty time.
        String time = PrefUtils.getString(this,timeKey,"");
        String data = PrefUtils.getString(this,dataKey,"");
        if(!TextUtils.isEmpty(data)){
            loadEmotions(data);
        }
        // The request is sent even when the cache was shown, so the grid can be filled twice.
        apiService.getEmotions(time,new EmotionsLoadCallback(this));
    }

    static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.iconSelect)
        ImageView iconSelect;

        @Bind(R.id.title)
        TextView name;
    }

    static class EmotionAdapter extends BaseAdapter {
        List<Emotion> emotions = new ArrayList<>();

        /**
         * Stays -1 until a list is set.
         */
        int selectedId = -1;
        @Override
        public Object getItem(int position) {
            return getEmotion(position);
        }

        /**
         * Needs a non-empty list, as get(0) throws on an empty one; loadEmotions checks this. Each
         * call resets the selection to the first emotion.
         */
        public void setEmotions(List<Emotion> emotions) {
            this.emotions = emotions;
            selectedId = emotions.get(0).getId();
            notifyDataSetChanged();
        }

        public int getSelectedId() {
            return selectedId;
        }

        @Override
        public int getCount() {
            return emotions.size();
        }

        public Emotion getEmotion(int position) {
            return emotions.get(position);
        }


        @Override
        public long getItemId(int position) {
            // Items have no ids of their own, so the position serves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses the holder stored in its tag, so views are looked up once per
            // cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_emotion_item_layout,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Emotion emotion = emotions.get(position);
            holder.name.setText(emotion.getName());
            // A new listener is set on each bind, because a recycled cell may now show a different
            // emotion.
            convertView.setOnClickListener(new EmotionClickListener(this,emotion));

            // Both icons are always loaded; the selection test below decides which one is visible.
            Picasso.with(parent.getContext()).load(emotion.getSelectIcon()).into(holder.iconSelect);
            Picasso.with(parent.getContext()).load(emotion.getNormalIcon()).into(holder.icon);

            if(selectedId == emotion.getId()){
                holder.iconSelect.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.name.setTextColor(convertView.getContext().getResources().getColor(R.color.app_base_color));
            }else{
                holder.name.setTextColor(convertView.getContext().getResources().getColor(R.color.list_nickname_color));
                holder.iconSelect.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and a typed
        // title gets the confirm dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With a non-blank title, a confirm dialog is shown and its listener handles the choice; with
     * a blank one, the screen closes at once.
     */
    protected void exitWithConfirm() {
        if (!TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ActionDialog.ConfirmDialogBuilder builder = new ActionDialog.ConfirmDialogBuilder(this, "提示", "确定");
            builder.setCancelText("取消");
            builder.setMessage("Baby,确定码了字还要取消发布么？");
            ActionDialog dialog = builder.build();
            dialog.setActionListener(new SendQuesDialogListener(this,dialog));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Header hint for the title: a count from 1 to 10 shows the remaining text, for example 7
     * shows it with 7, while 0 or anything above 10 clears the header title.
     */
    private class TitleLimitWatcher extends TextLimitWatcher{

        public TitleLimitWatcher(EditText editText, int keep) {
            super(editText, keep);
        }

        @Override
        public void onCountChanged(int count) {
            if(count <= 10 && count > 0){
                setHeadTitle("还可输入" + count + "个字");
            }else{
                setHeadTitle("");
            }
        }
    }

}
