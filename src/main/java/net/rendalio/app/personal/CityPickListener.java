/*
 * Ends city selection by sending the tapped city back to the caller of SelectCityActivity as its
 * result, then finishing the activity.
 */
package net.rendalio.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.rendalio.app.bean.CityModel;

class CityPickListener implements AdapterView.OnItemClickListener {
  final SelectCityActivity activity;

  CityPickListener(SelectCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Any pick returns result code 99; the data carries "cityId" when the id is numeric.
    CityModel cityModel = (CityModel) parent.getAdapter().getItem(position);
    Intent data = new Intent();
    try {
      // Integer.parseInt throws NumberFormatException for a null or non-numeric id. For example,
      // "12" is sent as 12, while "x1" leaves the extra out.
      data.putExtra("cityId", Integer.parseInt(cityModel.getCityId()));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    activity.setResult(99, data);
    activity.finish();
  }
}
