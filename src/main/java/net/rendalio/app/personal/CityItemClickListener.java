/*
 * Drills into the city list: clicking an entry empties the adapter, asks SelectCityActivity to
 * load that city's children by its id and name, and makes the list visible.
 */
package net.rendalio.app.personal;

import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.CityModel;

class CityItemClickListener implements AdapterView.OnItemClickListener {
  final SelectCityActivity activity;

  CityItemClickListener(SelectCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.cityAdapter.clear();
    CityModel cityModel = (CityModel) parent.getAdapter().getItem(position);
    activity.loadCities(cityModel.getCityId(), cityModel.getCityName());
    activity.cityListView.setVisibility(View.VISIBLE);
  }
}
