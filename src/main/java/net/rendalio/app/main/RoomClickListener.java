/*
 * Handles taps in the recent chat list by opening ChatActivity for the tapped room.
 */
package net.rendalio.app.main;

import net.rendalio.app.bean.Room;
import net.rendalio.app.message.ChatActivity;
import net.rendalio.app.widget.ChatRecentListView;

class RoomClickListener extends ChatRecentListView.ClickListener<Room> {


    final MessageFragment fragment;

    RoomClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Room data) {
        // Starts the chat from the fragment's hosting activity with the room's conversation.
        ChatActivity.start(fragment.getActivity(), data.getConversation());
    }
}
