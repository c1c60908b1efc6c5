/*
 * Shows the user's cars as a list of CarItemView rows and handles each row's edit, bind/unbind,
 * share and delete actions. Each onResume clears the cars list and loads bound cars first.
 * showBoundDevice appends them and only then starts the unbound-car load, whose callback
 * showNoneBoundCars appends the rest and pushes the whole list to the adapter. A row action opens
 * a dialog, and the dialog's action button calls CarOperationPresenter. The success callbacks then
 * dismiss that dialog, reload the list and broadcast "ModifyOK". The carId and shareStatus fields
 * carry the row being shared from onShareToggle into the two share dialogs.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.zentera.vehiclenetwork.BaseFragment;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carsettings.AllNoneBoundCarResultModel;
import com.zentera.vehiclenetwork.model.carsettings.AlreadyBoundDevResultModel;
import com.zentera.vehiclenetwork.presenter.carmanagement.BoundDevicePresenter;
import com.zentera.vehiclenetwork.presenter.carmanagement.CarOperationContract;
import com.zentera.vehiclenetwork.presenter.carmanagement.CarOperationPresenter;
import com.zentera.vehiclenetwork.presenter.carmanagement.UnboundCarPresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.ActivityNavigator;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.ShareLocationDialog;

import java.util.ArrayList;
import android.widget.RelativeLayout;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * 车辆管理列表
 */
public class CarListFragment extends BaseFragment implements FocusCarView, BoundDevView, NoneBoundCarView {
    /**
     * Performs unbind, delete and share operations; created in onCreate after the views exist.
     */
    private CarOperationContract presenter;

    private CustomRecyclerView recyclerView;
    ListAdapter listAdapter;
    /**
     * Each row view created by the item provider is appended here.
     */
    ArrayList<CarItemView> itemViews = new ArrayList<>();
    /**
     * Rows in display order, bound cars first and then unbound. refreshCars clears it and the two
     * load callbacks refill it.
     */
    ArrayList<CarItem> cars = new ArrayList<>();

    /**
     * Each dialog is rebuilt on every use and kept in a field so the matching success callback can
     * dismiss it.
     */
    private LogoutDialog shareDialog;
    private LogoutDialog unshareDialog;

    private ShareLocationDialog switchDialog;
    private LogoutDialog unbindDialog;
    private LogoutDialog deleteDialog;
    /**
     * Id and share status of the row whose share switch was opened last. The share dialogs read
     * them and change shareStatus after the user's choice.
     */
    private String carId;
    private int shareStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        presenter = new CarOperationPresenter(this);

    }

    // Bound cars are loaded first; unbound cars are appended once they arrive
    private void refreshCars() {
        // Clearing first keeps a reload from duplicating rows, since both load callbacks only
        // append.
        cars.clear();
        BoundDevicePresenter boundpresenter = new BoundDevicePresenter(this);
        boundpresenter.loadBoundDevices();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so cars added or edited on another screen appear
        // without extra calls.
        super.onResume();
        refreshCars();
    }

    private ImageWidget addButton;

    private void initViews() {
        CustomRecyclerView.configure(false, false);
        recyclerView = new CustomRecyclerView(getActivity());
        recyclerView.setId2(0);
        recyclerView.setSize(333, LayoutParams.WRAP_CONTENT);
        recyclerView.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        pageLayout.addTo(recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new ListAdapter(getActivity());
        initAdapter();

        recyclerView.setAdapter(listAdapter);

        LinearContainer footerContainer = new LinearContainer(getActivity());
        footerContainer.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerContainer.setVertical(false);
        // The footer after the last row holds a second add button, so adding stays reachable below
        // a list of any length.
        recyclerView.addFooterView(footerContainer.getView());


        ImageWidget addButton2 = new ImageWidget(getActivity());
        addButton2.setSize(333, 37);
        addButton2.setImageResource2(R.drawable.gogo2_carmanagement_mycar_addcar);
        addButton2.setBottomMargin(27);
        addButton2.setTopMargin(55);
        footerContainer.addTo(addButton2);
        addButton2.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                ActivityNavigator navigator = new ActivityNavigator(getActivity());
                // Opens the add/edit screen in "add" mode with an empty car id.
                navigator.openAddEditCar("add", "");
            }
        });


        // Standalone add button for the empty state; showNoneBoundCars swaps it with the list
        // depending on the row count.
        addButton = new ImageWidget(getActivity());
        addButton.setSize(143, 44);
        addButton.setImageResource2(R.drawable.gogo2_carmanagement_mycar_addcar);
        addButton.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        addButton.setTopMargin(40);
        addButton.setVisibility2(View.VISIBLE);
        pageLayout.addTo(addButton);

        addButton.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem layoutItem) {
                ActivityNavigator navigator = new ActivityNavigator(getActivity());
                navigator.openAddEditCar("add", "");
            }
        });
    }

    /**
     * Plain data for one row. Rows of type "1" also carry deviceId, shareStatus and shareCode,
     * while rows of type "0" leave those null or 0.
     */
    public class CarItem {
        public String carIdText;
        public String deviceId;
        public String carType;
        public String carNumber;
        public int shareStatus;
        public String shareCode;
    }


    private void initAdapter() {

        listAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object o) {
                return 0;
            }

            @Override
            public PageSlot getItem(int i) {
                // Every call builds a fresh row view. Its listener closes over this fragment's
                // presenter, dialogs and share fields.
                final CarItemView itemView = new CarItemView(getActivity());
                itemView.setCarItemListener(new CarItemView.CarItemListener() {
                    @Override
                    public void onEdit(String carType, String carId) {
                        // The cast requires the fragment to be hosted by CarListingActivity.
                        ActivityNavigator navigator = new ActivityNavigator((CarListingActivity) getContext());
                        navigator.openAddEditCar(carType, carId);
                    }

                    @Override
                    public void onUnbind(String carType, final String carId, final String deviceId) {
                        // For an unbound car ("0") this button starts binding a new device. For a
                        // bound car ("1") it asks for confirmation before unbinding.
                        if (carType.equals("0")) {
                            ActivityNavigator navigator = new ActivityNavigator((CarListingActivity) getContext());
                            navigator.openBoundNewDev(carId);
                        } else if (carType.equals("1")) {
                            unbindDialog = new LogoutDialog(getContext());
                            unbindDialog.setTitleText("解除绑定");
                            unbindDialog.setMessageText("确定解除绑定，共享信息会一起解除！");
                            unbindDialog.setExitText("取消");
                            unbindDialog.setCancelText("确定");

                            unbindDialog.setCancelTextSize(29);
                            unbindDialog.show();

                            // onCancel belongs to the button labelled through setCancelText, and
                            // it is the one that performs the unbind. onConfirm only closes the
                            // dialog. After the presenter succeeds, onUnbindSuccess dismisses the
                            // dialog.
                            unbindDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    unbindDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {

                                    // carId is the decimal string built from car_id in
                                    // showBoundDevice; for example "42" parses back to 42.
                                    presenter.unbindCar(Integer.parseInt(carId), deviceId);
                                }
                            });
                        }
                    }

                    @Override
                    public void onShareToggle(String car_type, final String carid, final String share_code, int share_status) {
                        // Saved in fields so the share dialogs opened later act on this row.
                        carId = carid;
                        shareStatus = share_status;
                        // An unbound car gets a toast instead of the share switch dialog.
                        if (car_type.equals("0")) {
                            ToastUtil.show(getContext(), "未绑定设备，不能共享");
                        } else if (car_type.equals("1")) {


                            switchDialog = new ShareLocationDialog(getContext());
                            switchDialog.setCode(share_code);

                            switchDialog.show();

                            // The switch image mirrors the stored state: 0 shows closed and 1
                            // shows open. Other values leave the dialog's default image.
                            if (shareStatus == 0) {
                                switchDialog.setSwitchImage(R.drawable.gogo2_boundcar_switchclose);
                            } else if (shareStatus == 1) {
                                switchDialog.setSwitchImage(R.drawable.gogo2_boundcar_switchopen);
                            }

                            switchDialog.setListener(new ShareLocationDialog.ShareLocationListener() {
                                @Override
                                public void onSwitchOn() {
                                    if (shareStatus == 0) {
                                        showEnableShareDialog();
                                    } else if (shareStatus == 1) {
                                        showDisableShareDialog();
                                    }
                                }

                                @Override
                                public void onSwitchOff() {
                                    if (shareStatus == 0) {
                                        showEnableShareDialog();
                                    } else if (shareStatus == 1) {
                                        showDisableShareDialog();
                                    }
                                }

                                @Override
                                public void onCopy() {
                                }
                            });


                        }


                    }

                    @Override
                    public void onDelete(String carType, final String carId) {

                        // A bound car only gets a toast; only rows of type "0" reach the delete
                        // dialog.
                        if (carType.equals("1")) {
                            ToastUtil.show(getContext(), "已绑定车辆不能直接删除，请先解除绑定");
                        } else if (carType.equals("0")) {
                            deleteDialog = new LogoutDialog(getContext());
                            deleteDialog.setTitleText("删除车辆");
                            deleteDialog.setMessageText("确定删除该车辆，共享信息会一起删除！");
                            deleteDialog.setExitText("取消");
                            deleteDialog.setCancelText("确定");

                            deleteDialog.setCancelTextSize(29);
                            deleteDialog.show();


                            deleteDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    deleteDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    // Same wiring as the unbind dialog: onCancel deletes the car
                                    // and onDeleteSuccess closes the dialog.
                                    presenter.deleteCar(Integer.parseInt(carId));
                                }
                            });


                        }


                    }
                });
                itemViews.add(itemView);
                return itemView;
            }

        });
    }


    @Override
    public void onBindSuccess() {
        ToastUtil.show(getActivity(), "绑定成功");
    }

    @Override
    public void showFocusResult(int focused) {
    }

    @Override
    public void showNoneBoundCars(AllNoneBoundCarResultModel data) {

        // Each unbound record becomes a row of type "0" with no device or share data. A null
        // car_number is shown as 未知车辆.
        for (int i = 0; i < data.getRecord().size(); i++) {
            CarItem item = new CarItem();
            item.carNumber = data.getRecord().get(i).getCar_number() == null ? "未知车辆" : data.getRecord().get(i).getCar_number();
            item.carIdText = "" + data.getRecord().get(i).getCar_id();
            item.carType = "0";
            cars.add(item);
        }

        // The count includes the bound rows appended earlier, so the add button replaces the list
        // only when there are no cars of either kind.
        if (cars.size() == 0) {
            recyclerView.setVisibility2(View.GONE);
            addButton.setVisibility2(View.VISIBLE);
        } else {
            recyclerView.setVisibility2(View.VISIBLE);
            addButton.setVisibility2(View.INVISIBLE);
        }

        // The adapter receives the complete combined list here, only after both loads have
        // finished.
        listAdapter.update("refresh", cars);

        listAdapter.notifyDataSetChanged();
    }


    @Override
    public void showBoundDevice(AlreadyBoundDevResultModel data) {
        Log.e("===", "data.getRecord().size()" + data.getRecord().size());
        // Each bound record becomes a row of type "1". getCar_status supplies the share status
        // that CarItemView and the share dialogs compare with 0 and 1.
        for (int i = 0; i < data.getRecord().size(); i++) {
            CarItem item = new CarItem();
            item.carIdText = "" + data.getRecord().get(i).getCar_id();
            item.carNumber = data.getRecord().get(i).getCar_number() == null ? "未知车辆" : "" + data.getRecord().get(i).getCar_number();
            item.carType = "1";
            item.deviceId = data.getRecord().get(i).getDevice_id();
            item.shareStatus = data.getRecord().get(i).getCar_status();
            item.shareCode = data.getRecord().get(i).getShare_code();

            cars.add(item);
        }
        // The unbound load starts only after bound rows arrive, which keeps bound cars ahead of
        // unbound ones in cars.
        UnboundCarPresenter unboundpresenter = new UnboundCarPresenter(this);
        unboundpresenter.loadUnboundCars();
    }

    @Override
    public void onShareChanged(String operate) {
        // operate is the string passed to operateCar. The matching share dialog is dismissed, the
        // switch image is set to the new state, the list reloads and the change is broadcast.
        if (operate.equals("share")) {
            ToastUtil.show(getActivity(), "开启共享成功");
            switchDialog.setSwitchImage(R.drawable.gogo2_boundcar_switchopen);
            shareDialog.dismiss();
            refreshCars();
            notifyModified();
        } else if (operate.equals("unshare")) {
            ToastUtil.show(getActivity(), "关闭共享成功");
            switchDialog.setSwitchImage(R.drawable.gogo2_boundcar_switchclose);
            unshareDialog.dismiss();
            refreshCars();
            notifyModified();
        }
    }

    @Override
    public void onBindRefused() {

    }

    @Override
    public void onUnbindSuccess() {
        ToastUtil.show(getActivity(), "解除绑定成功");
        unbindDialog.dismiss();
        refreshCars();
        notifyModified();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.show(getActivity(), "删除成功");
        deleteDialog.dismiss();
        refreshCars();
        notifyModified();
    }

    /**
     * Broadcasts the "ModifyOK" action after each successful unbind, delete or share change, so
     * receivers registered for it can react.
     */
    @Override
    public void notifyModified() {
        Intent intent = new Intent().setAction("ModifyOK");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onUnfocusSuccess() {

    }

    /**
     * Asks whether to turn sharing on for carId. onCancel performs the action: it calls operateCar
     * with "share" and sets shareStatus to 1 right away, before the result arrives. onConfirm
     * closes the dialog, resets the switch to closed and sets shareStatus to 0.
     */
    public void showEnableShareDialog() {
        shareDialog = new LogoutDialog(getActivity());
        shareDialog.setMessageText("开启车辆位置共享");
        shareDialog.setTitleText("开启共享");
        shareDialog.setExitText("否");
        shareDialog.setCancelText("是");
        shareDialog.setCancelTextSize(29);
        shareDialog.show();

        shareDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                shareDialog.dismiss();
                switchDialog.setSwitchImage(R.drawable.gogo2_boundcar_switchclose);
                shareStatus = 0;
            }

            @Override
            public void onCancel() {
                presenter.operateCar(Integer.parseInt(carId), "share");
                shareStatus = 1;
            }
        });
    }

    /**
     * Mirror of showEnableShareDialog. onCancel calls operateCar with "unshare" and sets
     * shareStatus to 0, while onConfirm closes the dialog, resets the switch to open and sets
     * shareStatus to 1.
     */
    public void showDisableShareDialog() {
        unshareDialog = new LogoutDialog(getActivity());
        unshareDialog.setMessageText("关闭车辆位置共享");
        unshareDialog.setTitleText("关闭共享");
        unshareDialog.setExitText("否");
        unshareDialog.setCancelText("是");
        unshareDialog.setCancelTextSize(29);
        unshareDialog.show();

        unshareDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                unshareDialog.dismiss();
                switchDialog.setSwitchImage(R.drawable.gogo2_boundcar_switchopen);
                shareStatus = 1;
            }

            @Override
            public void onCancel() {
                presenter.operateCar(Integer.parseInt(carId), "unshare");
                shareStatus = 0;
            }
        });
    }
}
