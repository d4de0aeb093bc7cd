/*
 * A comparator for sorting a list of rooms by last message time. compare casts both arguments to
 * Room, so elements of any other type throw ClassCastException.
 */
package net.rendalio.app.im;

import java.util.Comparator;

import net.rendalio.app.bean.Room;

/**
 *
 * 按照时间排序的comparator
 *
 */
class RoomTimeComparator implements Comparator {
	final ConversationManager owner;

	RoomTimeComparator(ConversationManager owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((Room) o1, (Room) o2);
	}

	/**
	 * Orders newest last message first. Rooms without a last message come after the others.
	 */
	public int compareByTime(Room lhs, Room rhs) {
		if ((lhs.getLastMessage() != null) && (rhs.getLastMessage() != null)) {
			long value = lhs.getLastMessage().getTimestamp()
					- rhs.getLastMessage().getTimestamp();
			if (value > 0) {
				return -1;
			} else if (value < 0) {
				return 1;
			} else {
				return 0;
			}
		} else {
			// For example, lhs without a message and rhs with one gives 1 - 0 = 1, so lhs sorts
			// after rhs; two rooms without messages give 0.
			return (lhs.getLastMessage() == null ? 1 : 0) - (rhs.getLastMessage() == null ? 1 : 0);
		}
	}
}
