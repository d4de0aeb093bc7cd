/*
 * Maps one city's id and name, and builds lists of them from two input shapes. readJson takes a
 * wrapped array of pairs, strips the wrapper with toJson and fills each model by position.
 * parserCity takes an object whose city field holds objects keyed city_id and cityname, and hands
 * that text to JsonUtils with a list type.
 */
package net.rendalio.app.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityModel {
	@SerializedName("city_id")
	private String cityId;
	@SerializedName("cityname")
	private String cityName;

	public CityModel() {

	}

	public CityModel(String cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Returns null for null or empty input. Otherwise each inner array gives the name at index 0
	 * and the id at index 1, so cb([["A","7"]]) yields one model with name A and id 7. Parse
	 * errors propagate to the caller.
	 */
	public static List<CityModel> readJson(String json) throws Exception {
		List<CityModel> dataList;
		if (TextUtils.isEmpty(json)) {
			dataList = null;
		} else {
			dataList = new ArrayList<CityModel>();
			json = toJson(json);
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray result = jsonArray.getJSONArray(i);
				CityModel data = new CityModel();
				data.setCityId(result.getString(1));
				data.setCityName(result.getString(0));
				dataList.add(data);
			}
		}
		return dataList;
	}

	public static List<CityModel> parserCity(String json) {
		List<CityModel> dataList;
		if (TextUtils.isEmpty(json)) {
			dataList = null;
		} else {
			dataList = new ArrayList<CityModel>();
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getString throws JSONException when the city key is absent, and the catch then
				// leaves the empty list made above as the result.
				String cityJson = jsonObject.getString("city");
				dataList = (List<CityModel>) JsonUtils.fromJson(cityJson,
						new TypeToken<List<CityModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dataList;
	}

	/**
	 * Keeps the text between the last ( and the last ), so x([1]) gives [1]. With no ( the cut
	 * starts at 0, and with no ) substring throws StringIndexOutOfBoundsException.
	 */
	public static String toJson(String json) {
		return json.substring(json.lastIndexOf("(") + 1, json.lastIndexOf(")"));
	}

}
