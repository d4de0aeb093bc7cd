/*
 * Handles the response to a city-list request in SelectCityActivity. A loading indicator shows
 * from the start of the request until the response, and the parsed child cities are then put into
 * the city adapter.
 */
package net.rendalio.app.personal;

import java.util.List;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.CityModel;
import net.rendalio.app.http.callback.RequestCallback;

class CityLoadCallback extends RequestCallback<String> {
  final SelectCityActivity activity;
  final String cityId;
  final String cityName;

  CityLoadCallback(SelectCityActivity activity, String cityId, String name) {
    this.activity = activity;
    this.cityId = cityId;
    this.cityName = name;
  }

  @Override
  public void onResponse(String cities, boolean error, ErrorHandler errorHandler) {
    // Skips all UI work once the activity is finishing.
    if (activity.isFinishing()) {
      return;
    }
    activity.hideLoading();
    // On error nothing is put into the adapter, so it keeps whatever it held before the request.
    if (!error) {
      List<CityModel> cityModels = CityModel.parserCity(cities);
      if (cityModels != null && cityModels.size() > 0) {
        activity.cityAdapter.setCities(cityModels);
      } else {
        // No sub cities: show the selected city itself
        activity.cityAdapter.setCity(new CityModel(cityId, cityName));
      }
    }
  }

  @Override
  public void onStart() {
    activity.showLoading();
  }
}
