/*
 * List adapter that shows one city name per row from its own list, which setCities and setCity
 * refill and clear empties, each followed by a view refresh.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.R;
import net.rendalio.app.bean.CityModel;

public class CityListAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter; setCities copies into it rather than keeping the caller's list.
	 */
	List<CityModel> cities = new ArrayList<CityModel>();
	private Context context;

	public CityListAdapter(Context context) {
		this.context = context;
	}

	public void setCities(List<CityModel> cities) {
		// A null list is ignored, leaving the current cities shown.
		if (cities != null) {
			this.cities.clear();
			this.cities.addAll(cities);
			try {
				notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Replaces all rows with this single city; null is ignored.
	 */
	public void setCity(CityModel city) {
		if (city != null) {
			this.cities.clear();
			this.cities.add(city);
			try {
				notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	

	/**
	 * Returns the live internal list, so changes made through it skip notifyDataSetChanged.
	 */
	public List<CityModel> getCities() {
		return cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	public CityModel getCity(int position) {
		return cities.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		cities.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// The tag holds the TextView itself, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_city, null);

			view = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(view);
		} else {
			view = (TextView) convertView.getTag();
		}
		view.setText(getCity(position).getCityName());
		return convertView;
	}

}
