package com.veldetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Eight string arrays carried through a Parcel. The constructor and writeToParcel list them in the
 * same order.
 */
public class PubDataEntity extends BaseEntity implements Parcelable{
	public final static Parcelable.Creator CREATOR = new PubDataEntityCreator();
	private String[] types;
	private String[] names;
	private String[] codes;
	private String[] labels;
	private String[] values;
	private String[] units;
	private String[] options;
	private String[] ranges;
	
	public PubDataEntity(){
		
	}
	/**
	 * Order: types, names, codes, labels, values, units, options, ranges. All are string arrays,
	 * so a swap would go to the wrong field without error.
	 */
	public PubDataEntity(Parcel pc){
		types = pc.createStringArray();
		names = pc.createStringArray();
		codes = pc.createStringArray();
		labels = pc.createStringArray();
		values = pc.createStringArray();
		units = pc.createStringArray();
		options = pc.createStringArray();
		ranges = pc.createStringArray();
	}
	
	public void setTypes(String[] types){
		this.types = types;
	}
	public String[] getTypes(){
		return types;
	}
	public void setNames(String[] names){
		this.names = names;
	}
	public String[] getNames(){
		return names;
	}
	public void setCodes(String[] codes){
		this.codes = codes;
	}
	public void setLabels(String[] labels){
		this.labels = labels;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	public void setValues(String[] values){
		this.values = values;
	}
	public String[] getCodes(){
		return codes;
	}
	public void setUnits(String[] units){
		this.units = units;
	}
	public String[] getLabels(){
		return labels;
	}
	public void setOptions(String[] options){
		this.options = options;
	}
	public String[] getValues(){
		return values;
	}
	public void setRanges(String[] ranges){
		this.ranges = ranges;
	}
	public String[] getUnits(){
		return units;
	}
	
	public String[] getOptions(){
		return options;
	}
	public String[] getRanges(){
		return ranges;
	}
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeStringArray(types);
		arg0.writeStringArray(names);
		arg0.writeStringArray(codes);
		arg0.writeStringArray(labels);
		arg0.writeStringArray(values);
		arg0.writeStringArray(units);
		arg0.writeStringArray(options);
		arg0.writeStringArray(ranges);
	}
}
