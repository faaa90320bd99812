package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.room.RoomChangeAdapter;

/**
 * Bottom list of the current home's rooms, the room roomId checked. Tapping a room reports its
 * position and room id to the listener and closes the dialog; Cancel only closes it.
 */
public class MoveDeviceDialog extends BaseDialog {
    private final int roomId;
    private final DialogListener dialogListener;

    public MoveDeviceDialog(Context context, int roomId, DialogListener dialogListener) {
        super(context);
        this.roomId = roomId;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        RoomChangeAdapter adapter = new RoomChangeAdapter(roomId);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (dialogListener != null) {
                dialogListener.onItemClick(position, adapter.getItem(position).id);
            }
            dismiss();
        });
        findViewById(R.id.item_cancel).setOnClickListener(v -> dismiss());
    }

    public interface DialogListener {
        void onItemClick(int position, int roomId);
    }
}
