/*
 * Baidu map overlay that shows one marker per point of interest and draws a text label beside each
 * one. On a marker tap it fills a shared popup view with that point's name and anchors the popup
 * at the marker. Tapping elsewhere on the map hides the popup. Clicks on the popup text reach the
 * listener set through setListener, along with the tapped index.
 */
package com.veldetro.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.veldetro.shuyinzi.R;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends ItemizedOverlay {
    /**
     * PopupClickListener reads this at click time, so it may stay null or be set after taps.
     */
    ItemSelectedListener listener;
    //存放覆盖物的GEO对象
    public List items = new ArrayList();
    //覆盖物的图标
    private Drawable marker = null;
    private View popupView;
    private TextView popupText;
    private MapView mapView;

    /**
     * @param defaultMarker
     * @param mapView       地图MapView
     * @param popupView     地图弹出框视图
     * @param list          覆盖层的POI数据
     */

    public MarkerOverlay(Drawable defaultMarker, MapView mapView, View popupView, ArrayList list) {
        super(boundCenterBottom(defaultMarker));
        this.mapView = mapView;
        this.popupView = popupView;
        this.marker = defaultMarker;
        // popupView must contain a TextView with id pop, or onTap fails on a null popupText.
        popupText = (TextView) popupView.findViewById(R.id.pop);
        for (int i = 0; i < list.size(); i++) {
            MKPoiInfo info = (MKPoiInfo) list.get(i);
            GeoPoint p = info.pt;
            // The title is left empty and the POI name goes into the snippet, which onTap later
            // shows in the popup.
            items.add(new OverlayItem(p, "", info.name));
        }
        // populate reads size and createItem, so it must run after items is filled.
        populate();
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected OverlayItem createItem(int i) {
        return (OverlayItem) items.get(i);
    }

    @Override
    /**
     * 显示地图上覆盖物的名字
     */
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Projection projection = mapView.getProjection();
        Paint paint;
        // Labels are drawn before super.draw, so the marker icons paint over them; each label
        // starts 30 pixels left of the point's pixel position.
        for (int i = size() - 1; i >= 0; i--)
        {
            OverlayItem item = getItem(i);
            String name = item.getTitle();// Title赋为空字符串

            // 把经纬度变为本地坐标
            Point p = projection.toPixels(item.getPoint(), null);
            paint = new Paint();
            paint.setColor(0xff0000ff);// 标注名字填充色为蓝色
            paint.setTextSize(15);// 标注名字字体的大小
            canvas.drawText(name, p.x - 30, p.y, paint);
        }

        super.draw(canvas, mapView, shadow);// 标注图标是由它来画的
        // 调整一个drawable边界，使得（0，0）是这个drawable底部最后一行中心的一个像素。
        boundCenterBottom(marker);
    }

    // 处理点击事件
    @Override
    protected boolean onTap(int i) {
        this.setFocus((OverlayItem) items.get(i));
        GeoPoint pt = ((OverlayItem) items.get(i)).getPoint();
        popupText.setText(((OverlayItem) items.get(i)).getSnippet());
        popupText.setOnClickListener(new PopupClickListener(this, i));
        mapView.updateViewLayout(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, pt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        popupView.setVisibility(View.VISIBLE);
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        // Hides the popup on every map tap before the default tap handling runs.
        popupView.setVisibility(View.GONE);
        return super.onTap(pt, mapView);
    }

    @Override
    public int size() {
        return items.size();
    }
}
