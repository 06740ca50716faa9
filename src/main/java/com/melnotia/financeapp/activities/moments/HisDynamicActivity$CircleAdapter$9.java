package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;
import java.util.List;

/**
 * Handles taps on the attachment grid.
 */
class HisDynamicActivity$CircleAdapter$9
    implements AdapterView.OnItemClickListener
{

    HisDynamicActivity$CircleAdapter$9(HisDynamicActivity.CircleAdapter circleadapter, CircleMassage circlemassage)
    {
        adapter = circleadapter;
        entity = circlemassage;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The attachment type decides the action. "photo" opens the pager, "video" does nothing,
        // and any other type shows a short toast.
        String s = ((AttachEntity)adapterview.getItemAtPosition(i)).getAttachType();
        if("photo".equals(s))
        {
            Intent intent = new Intent(adapter.activity, ViewPagerActivity.class);
            // The pager starts at the tapped grid position i, so position 2 opens the third entry
            // of the converted photo list.
            intent.putExtra("select", i);
            List list = adapter.switchPhotoList(entity.getAttach());
            intent.putExtra("ibs", (Serializable)list);
            adapter.activity.startActivity(intent);
        } else
        // video attachments are ignored here
        if(!"video".equals(s) && adapter.getContext() != null)
            Toast.makeText(adapter.getContext(), "\u672a\u77e5\u7684\u9644\u4ef6\u7c7b\u578b", Toast.LENGTH_SHORT).show();
    }

    final HisDynamicActivity.CircleAdapter adapter;
    final CircleMassage entity;
}
