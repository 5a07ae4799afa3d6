/*
 * Parses a news list reply into RankRecord items and carries that list across a Parcel. parseNews
 * checks the return code through BaseEntity.parseResult, walks result.contents and builds one
 * record per element, and stores the list only when every element parses.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldetro.model.RankRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new NewsEntityCreator();
	private ArrayList items;
	public NewsEntity(){
		
	}
	public NewsEntity(Parcel pc){
		items = pc.readArrayList(NewsEntity.class.getClassLoader());
	}
	
	public static NewsEntity parseNews(String res){
		NewsEntity newsEntity = new NewsEntity();
		try {
			if (parseResult(res, newsEntity)) {
				JSONObject jsonObj = new JSONObject(res);
				// Both "result" and its "contents" array are required. If either is missing, an
				// exception is thrown and items stays null.
				JSONArray contents = jsonObj.getJSONObject("result").getJSONArray("contents");
				ArrayList items = new ArrayList();
				for (int i = 0; i < contents.length(); i++) {
					JSONObject content = contents.getJSONObject(i);
					RankRecord record = new RankRecord();
					// Fields map to the RankRecord setters of the same names: contentId, title, desc,
					// titleImg, releaseDate.
					record.setContentId(content.getString("contentId"));
					record.setTitle(content.getString("title"));
					String describe = content.getString("desc");
					// Android's JSONObject.getString turns a JSON null into the text "null", so a
					// null desc and a literal "null" both become an empty string.
					if(describe==null || "null".equals(describe)){
						describe = "";
					}
					record.setDesc(describe);
					record.setTitleImg(content.getString("titleImg"));
					record.setReleaseDate(content.getString("releaseDate"));
					items.add(record);
				}
				newsEntity.setItems(items);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			newsEntity.setReturnMessage("服务器数据异常!");
		}
		return newsEntity;
	}

	public ArrayList getItems() {
		return items;
	}
	
	public void setItems(ArrayList items){
		this.items = items;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(items);
	}
	
}
