package net.rendalio.app.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over {@code rooms}; subclasses draw the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> rooms = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** The list the rows are drawn from; a host fills it and then notifies the adapter. */
	public List<T> getRooms() {
		return rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public T getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
