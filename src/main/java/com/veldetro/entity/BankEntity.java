/*
 * Turns a server JSON reply into a list of bank items and carries that list across a Parcel.
 * parseBanks first lets BaseEntity.parseResult check the return code, then reads each element of
 * the "banks" array into a TitledText, and stores the list only when every element parses.
 */
package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldetro.model.TitledText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankEntity extends BaseEntity implements Parcelable {
	public final static Parcelable.Creator CREATOR = new BankEntityCreator();
	private ArrayList banks;
	public BankEntity(){
		
	}
	public BankEntity(Parcel pc){
		banks = pc.readArrayList(BankEntity.class.getClassLoader());
	}
	
	public static BankEntity parseBanks(String res){
		BankEntity bankEntity = new BankEntity();
		try {
			// A non-success code leaves banks null, with the code and message already set by
			// parseResult.
			if (parseResult(res, bankEntity)) {
				JSONObject jsonObj = new JSONObject(res);
				JSONArray banks = jsonObj.getJSONArray("banks");
				ArrayList items = new ArrayList();
				for (int i = 0; i < banks.length(); i++) {
					jsonObj = banks.getJSONObject(i);
					TitledText item = new TitledText();
					item.setBankId(jsonObj.getString("bankId"));
					item.setBankName(jsonObj.getString("bankName"));
					items.add(item);
				}
				bankEntity.setBanks(items);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			bankEntity.setReturnMessage("服务器数据异常!");
		}
		return bankEntity;
	}
	
	public ArrayList getBanks(){
		return banks;
	}
	
	public void setBanks(ArrayList banks){
		this.banks = banks;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(banks);
	}
}
