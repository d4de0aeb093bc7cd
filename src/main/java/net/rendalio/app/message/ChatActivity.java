/*
 * Shows one instant-messaging conversation. start() caches the conversation in ChatManager and
 * passes only its id; onCreate sends users who are not logged in to StartLoginActivity, and
 * otherwise builds the views, resolves the conversation and loads the newest page of history.
 * Incoming messages and receipts arrive as EventBus MessageEvents filtered by conversation id, and
 * sent messages come back through SendCallbackImpl. Scrolling to the top while idle pages in older
 * history, anchored on the top row. onResume and onPause set and clear ChatManager's active
 * conversation id.
 */
package net.rendalio.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import de.greenrobot.event.EventBus;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.rendalio.app.R;
import net.rendalio.app.bean.ConversationType;
import net.rendalio.app.bean.MessageEvent;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.im.ConversationStore;
import net.rendalio.app.im.ConversationUtils;
import net.rendalio.app.im.MessageSender;
import net.rendalio.app.im.UserCache;
import net.rendalio.app.login.StartLoginActivity;
import net.rendalio.app.widget.swipelayout.BaseActivity;

/**
 * 会话，即聊天界面
 */
public class ChatActivity extends BaseActivity {
    /**
     * Intent extra holding the conversation id; loadConversation uses it to look the conversation
     * up in ChatManager's cache.
     */
    public static final String CONVERSATION_ID_EXTRA = "convid";
    /**
     * Messages requested per history query, both for the first load and for each scroll-to-top
     * load.
     */
    private static final int PAGE_SIZE = 8;
    public ListView getMessageList() {
        return messageList;
    }

    // 被会话监听的存储器
    protected ConversationStore conversationStore;
    // 消息发送器
    protected MessageSender messageSender;
    // 当前会话
    protected AVIMConversation conversation;
    // 别人id
    int peerUserId;
    protected ConversationType conversationType;
    ListView messageList;
    ProgressBar loadMoreProgress;
    ChatMessageAdapter messageAdapter;
    boolean canLoadMore = true;
    /**
     * Set when a scroll-to-top load starts, so that ScrollLoadListener does not start a second
     * one. loadMoreHistory clears it itself only when there is no message to anchor on.
     */
    boolean loadingMore;
    protected ChatManager chatManager = ChatManager.getInstance();
    protected EventBus eventBus;
    private EditText inputEdit;
    private InputMethodManager inputMethodManager;
    protected MessageSender.SendCallback messageCallback = new SendCallbackImpl();

    /**
     * The conversation is cached and made current before the activity starts, because the intent
     * carries only the id and loadConversation must resolve it through ChatManager.
     */
    public static void start(Context context, AVIMConversation conversation) {
        ChatManager.getInstance().cacheConversation(conversation);
        // 设置当前会话
        ChatManager.getInstance().setCurrentConversation(conversation);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(CONVERSATION_ID_EXTRA, conversation.getConversationId());
        context.startActivity(intent);
    }

    /**
     * Registers on the default EventBus so that onEvent receives MessageEvents; onDestroy
     * unregisters.
     */
    void initManagers() {
        conversationStore = ChatManager.getInstance().getConversationStore();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    /**
     * Serves both the first intent and onNewIntent. Each call builds a new sender and adapter for
     * the conversation and then reloads the latest PAGE_SIZE messages.
     */
    private void handleIntent(Intent intent) {

        loadConversation(intent);
        loadHistory(PAGE_SIZE);
    }

    /**
     * A result is error-free only when its exception is null.
     */
    protected boolean isNoError(Exception e) {
        return e == null;
    }

    public void scrollToBottom() {
        // Posting defers the scroll until the current UI-thread work finishes, such as a
        // notifyDataSetChanged issued just before.
        messageList.post(new ScrollToBottom(this));
    }

    public void loadHistory(int size) {
        // A null message id with the current time as the bound asks for the newest messages.
        // HistoryLoadCallback then replaces the adapter's list with the result.
        ChatManager.getInstance().queryMessages(conversation,
                null,
                System.currentTimeMillis(),
                size, new HistoryLoadCallback(this));
    }

    protected void initViews() {
        initHeadView();
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
        messageList = (ListView) findViewById(R.id.list);
        messageList.setOnScrollListener(new ScrollLoadListener());
        inputEdit = findView(this,R.id.messageEdit);
        Button sendBtn = findView(this,R.id.sendBtn);
        inputEdit.addTextChangedListener(new MessageInputWatcher(this, sendBtn));
        sendBtn.setOnClickListener(new SendClickListener(this));
        headView.setRightIcon(R.drawable.message_personal_selector);
        headView.setRightListenr(new ChatUserInfoClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user, content and fields are never set up; onDestroy's null check on
        // eventBus covers this path.
        if (!app.isLoggedIn()) {
            startActivity(new Intent(this, StartLoginActivity.class));
            finish();
        } else {
            setContentView(R.layout.message_to_people);
            initManagers();
            initViews();
            // initViews must run first, because loadConversation sets the new adapter on
            // messageList.
            handleIntent(getIntent());
        }
    }

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        // hideSoftInputFromWindow needs a window token, which is taken from the focused view, so
        // nothing happens when no view has focus.
        if (getCurrentFocus() != null) {
            // 如果键盘可见，则隐藏掉
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    /**
     * 会话，即聊天的属性，主要是明白会话的id及初始消息是和谁聊天。
     * @param intent           intent
     */
    public void loadConversation(Intent intent) {
        String conversationId = intent.getStringExtra(CONVERSATION_ID_EXTRA);
        // If the lookup yields null, finishIfMissing closes the activity and none of the setup
        // below runs.
        conversation = chatManager.getConversation(conversationId);

        if (!finishIfMissing(conversation)) {
            String peerId = ConversationUtils.getPeerId(conversation);
            UserInfo userInfo = UserCache.getUser(peerId);
            // If the peer has no cached UserInfo, the title is not set and peerUserId keeps its
            // previous value, 0 on a first load.
            if (null != userInfo) {
                setHeadTitle(userInfo.getNickName());
                peerUserId = userInfo.getUserId();
            }

            messageSender = new MessageSender(conversation);
            messageSender.setSendCallback(messageCallback);
            conversationStore.markRead(conversation.getConversationId());
            conversationType = ConversationUtils.getConversationType(conversation);
            // Each call creates a fresh adapter, so messages shown before a new intent disappear
            // until its history arrives.
            setupAdapter(conversationType);
        }
    }

    private void setupAdapter(ConversationType conversationType) {
        messageAdapter = new ChatMessageAdapter(this, conversationType);
        messageAdapter.setMessageListener(new ChatMessageSendListener(this));
        messageList.setAdapter(messageAdapter);
    }

    public void appendMessage(AVIMTypedMessage message) {
        // Deduplicates by message id. When onSendResult and onMessageUpdate both deliver a message
        // with the same id, only the first adds a row. A message whose id is null never matches
        // and is always appended.
        if (findMessageById(message.getMessageId()) == null) {
            messageAdapter.addMessage(message);
            scrollToBottom();
        }
    }

    /**
     * 根据消息的id取出消息
     * @param messageId         消息id
     * @return                  chat消息
     */
    private AVIMTypedMessage findMessageById(String messageId) {
        // Linear scan over the adapter's list. Entries without an id are skipped, so a null
        // messageId finds nothing.
        AVIMTypedMessage notifyMessage = null;
        Iterator<AVIMTypedMessage> iterator = messageAdapter.getMessages().iterator();

        while (iterator.hasNext()) {
            AVIMTypedMessage message = iterator.next();

            if (message.getMessageId() != null && message.getMessageId().equals(messageId)) {
                notifyMessage = message;
                break;
            }
        }
        return notifyMessage;
    }

    private boolean finishIfMissing(AVIMConversation conversation) {
        // Finishes and returns true when the conversation is null, telling callers to skip their
        // setup.
        if (null == conversation) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }


    /**
     * 发送文本消息
     */
    final void sendTextMessage() {
        // Empty text sends nothing, but text made only of spaces is not empty and is sent. The box
        // is cleared after the text has been handed to the sender.
        String content = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            messageSender.sendText(content);
            inputEdit.setText("");
        }
    }

    /**
     * 接收到消息事件
     * @param event         消息事件
     */
    public void onEvent(MessageEvent event) {
        AVIMTypedMessage message = event.getMessage();
        // Events belonging to other conversations are ignored.
        if (message.getConversationId().equals(conversation.getConversationId())) {
            if (event.getType() == MessageEvent.Type.Come) {
                new ChatMessagesAppendTask(this, this, Arrays.asList(message), message).execute();
            } else if (event.getType() == MessageEvent.Type.Receipt) {

                // A receipt refers to a message already shown. Its status and receipt time are
                // copied onto the shown instance so the row can redraw, and unknown ids are
                // ignored.
                AVIMTypedMessage msg = findMessageById(message.getMessageId());
                if (msg != null) {
                    msg.setMessageStatus(message.getMessageStatus());
                    msg.setReceiptTimestamp(message.getReceiptTimestamp());
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void loadMoreHistory() {
        // An empty list gives no anchor, so the progress bar is hidden and loadingMore is cleared
        // so that a later scroll can try again.
        if (messageAdapter.getMessages().size() == 0) {
            loadMoreProgress.setVisibility(View.GONE);
            loadingMore = false;
        } else {
            // Index 0 is the top row, the earliest message shown. Its id and timestamp bound the
            // query, so the next PAGE_SIZE older messages go to ChatHistoryLoadListener.
            AVIMTypedMessage oldMsg = messageAdapter.getMessages().get(0);
            String messageId = oldMsg.getMessageId();
            long timestamp = oldMsg.getTimestamp();

            ChatManager.getInstance().queryMessages(conversation, messageId, timestamp, PAGE_SIZE,
                    new ChatHistoryLoadListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 设置该会话消息已读
        conversationStore.markRead(conversation.getConversationId());
        // 重置会话
        ChatManager.setActiveConversationId(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!finishIfMissing(conversation)) {
            ChatManager.setActiveConversationId(conversation.getConversationId());
        }
    }

    /**
     * Starts an older-history load only when scrolling settles with the first row visible, no load
     * is running and canLoadMore is true.
     */
    private class ScrollLoadListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_FLING:

                    break;
                case OnScrollListener.SCROLL_STATE_IDLE:
                    if (view.getFirstVisiblePosition() == 0 && !loadingMore && canLoadMore) {
                        loadingMore = true;
                        loadMoreProgress.setVisibility(View.VISIBLE);
                        loadMoreHistory();
                    }
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Both callbacks go through appendMessage, whose id check keeps one row per message id; the
     * exception from onSendResult is not examined.
     */
    class SendCallbackImpl implements MessageSender.SendCallback {
        @Override
        public void onSendResult(AVIMTypedMessage message, Exception exception) {
            appendMessage(message);
        }

        @Override
        public void onMessageUpdate(final AVIMTypedMessage message) {
            appendMessage(message);
        }
    }

    /**
     * Gathers the distinct sender ids of a batch in the background, asks ChatManager's user info
     * provider to cache them, and then calls onMessagesReady on the UI thread when loadError is
     * null. A missing provider throws IllegalStateException; provider exceptions are printed and
     * the batch is still delivered.
     */
    public abstract class SenderInfoLoader extends AsyncTask<Void, Void, Void> {
        private List<AVIMTypedMessage> messages;
        private volatile Exception loadError;

        public SenderInfoLoader(Context context, List<AVIMTypedMessage> messages) {
            this.messages = messages;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The set removes repeats, so eight messages from two senders yield two ids to cache.
            Set<String> uids = new HashSet<String>();
            for (AVIMTypedMessage message : messages) {
                uids.add(message.getFrom());
            }
            if (null == chatManager.getUserInfoProvider()) {
                throw new IllegalStateException("please set ChatManagerAdapter in ChatManager to provide userInfo");
            } else {
                try {
                    chatManager.getUserInfoProvider().cacheUsers(new ArrayList<String>(uids));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (isNoError(loadError)) {
                onMessagesReady(messages);
            }
        }

        abstract void onMessagesReady(List<AVIMTypedMessage> messages);
    }

}
