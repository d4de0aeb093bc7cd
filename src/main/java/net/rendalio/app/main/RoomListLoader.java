/*
 * Supplies rooms to the recent chat list from the MessageFragment's message manager.
 */
package net.rendalio.app.main;

import java.util.List;

import net.rendalio.app.bean.Room;
import net.rendalio.app.widget.ChatRecentListView;

class RoomListLoader extends ChatRecentListView.ListLoader<Room> {

    final MessageFragment fragment;

    RoomListLoader(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Room> load(int page, int pageSize, List<Room> result) throws Exception {
        return fragment.messageManager.getRecentRooms();
    }
}
