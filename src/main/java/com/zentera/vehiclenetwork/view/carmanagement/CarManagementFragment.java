/*
 * Lets the user add a car to a focus list by typing a code, and shows the focused cars in a
 * recycler list. buildLayout makes the list, whose header holds one code field and add icon. It
 * also makes a separate empty-state row with its own field and icon, because the header is hidden
 * along with the list. Add clicks and unfocus confirmations go to codePresenter, and
 * focusCarPresenter loads the list. Both presenters receive this fragment, which implements
 * FocusCarView and FocusCarListView. After an add or unfocus succeeds, the list is reloaded and a
 * "ModifyOK" broadcast is sent.
 */
package com.zentera.vehiclenetwork.view.carmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zentera.vehiclenetwork.BaseFragment;
import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carsettings.AlreadyFocusCarResultModel;
import com.zentera.vehiclenetwork.presenter.carmanagement.CarOperationContract;
import com.zentera.vehiclenetwork.presenter.carmanagement.CarOperationPresenter;
import com.zentera.vehiclenetwork.presenter.carmanagement.FocusCarContract;
import com.zentera.vehiclenetwork.presenter.carmanagement.FocusCarPresenter;
import com.zentera.vehiclenetwork.ui.component.ItemProvider;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;
import com.zentera.vehiclenetwork.ui.component.PageSlot;
import com.zentera.vehiclenetwork.ui.widget.ImageWidget;
import com.zentera.vehiclenetwork.ui.widget.LinearContainer;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;
import com.zentera.vehiclenetwork.ui.widget.ValidatedEditView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.CustomRecyclerView;
import com.zentera.vehiclenetwork.ui.thirdwidget.recycler.ListAdapter;
import com.zentera.vehiclenetwork.ui.thirdwidget.toast.ToastUtil;
import com.zentera.vehiclenetwork.util.LogoutDialog;
import com.zentera.vehiclenetwork.util.TextStyler;
import android.widget.RelativeLayout;
import android.view.ViewGroup.LayoutParams;

public class CarManagementFragment extends BaseFragment implements FocusCarView, FocusCarListView {
    private RelativeContainer emptyStateRow;
    private ValidatedEditView emptyCodeInput;
    private ImageWidget addIcon;
    private ValidatedEditView codeInput;
    private CustomRecyclerView focusCarList;
    /**
     * Created in onCreate and used by both add icons and by the unfocus dialog.
     */
    CarOperationContract codePresenter;
    /**
     * Created anew in every onResume and null before the first one, so showFocusResult and
     * onUnfocusSuccess depend on onResume having run.
     */
    FocusCarContract focusCarPresenter;
    private ImageWidget emptyAddIcon;
    ListAdapter listAdapter;
    /**
     * Holds the dialog from the latest unfocus tap; onUnfocusSuccess dismisses it, so that
     * callback assumes a dialog was opened.
     */
    private LogoutDialog unfocusDialog;

    private void buildLayout() {
        CustomRecyclerView.configure(false, false);
        focusCarList = new CustomRecyclerView<>(getActivity());
        focusCarList.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        // The list takes id 0, and the header and empty-row children take 1 to 5 (see ID) so that
        // RelativeLayout rules can point at them.
        focusCarList.setId2(0);
        // Width 333 matches the card width in FocusCarItemView.
        focusCarList.setSize(333, LayoutParams.WRAP_CONTENT);
        pageLayout.addTo(focusCarList);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        focusCarList.setLayoutManager(layout);
        listAdapter = new ListAdapter<>(getActivity());

        // bindAdapterItems uses listAdapter, so it must come after the adapter is created.
        bindAdapterItems();
        focusCarList.setAdapter(listAdapter);

        // Header shown above the list when cars are already followed
        LinearContainer header = new LinearContainer(getActivity());
        header.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        header.setVertical(false);
        // As the list's header, this row scrolls with the list and disappears when showFocusCars
        // hides the list.
        focusCarList.setHeaderView(header.getView());
        RelativeContainer headerRow = new RelativeContainer(getActivity());
        headerRow.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        header.addTo(headerRow);
        // The thin image acts as the field's underline; codeInput aligns its bottom and left edges
        // to this view's id 1.
        ImageWidget inputLine = new ImageWidget(getActivity());
        inputLine.setSize(201, 4);
        inputLine.setId2(1);
        inputLine.setImageResource2(R.drawable.gogo2_carmanagement_focuscar_add);
        inputLine.setTopMargin(127);
        inputLine.setLeftMargin(70);
        headerRow.addTo(inputLine);
        addIcon = new ImageWidget(getActivity());
        addIcon.setSize(44, 44);
        addIcon.setId2(ID.ADD_ICON);
        addIcon.setImageResource2(R.drawable.gogo2_carmanagement_focus_add_first);
        addIcon.setTopMargin(85);
        addIcon.setBottomMargin(41);
        addIcon.setLeftMargin(246);
        headerRow.addTo(addIcon);
        codeInput = new ValidatedEditView(getActivity());
        codeInput.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        codeInput.setId2(ID.CODE_INPUT);
        codeInput.setHint2("请输入关注码");
        TextStyler.applyStyle(codeInput, 39);
        codeInput.setBackground(null);
        // These rules look up inputLine by id, so the id must already be set and both views must
        // share headerRow as parent.
        codeInput.addRule(RelativeLayout.ALIGN_BOTTOM, inputLine.getId2());
        codeInput.addRule(RelativeLayout.ALIGN_LEFT, inputLine.getId2());
        codeInput.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        headerRow.addTo(codeInput);

        // Row shown instead of the list when no car is followed yet
        emptyStateRow = new RelativeContainer(getActivity());
        emptyStateRow.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Starts hidden; showFocusCars swaps it with the list depending on whether any record came
        // back.
        emptyStateRow.setVisibility2(View.GONE);
        pageLayout.addTo(emptyStateRow);
        ImageWidget emptyInputLine = new ImageWidget(getActivity());
        emptyInputLine.setSize(201, 4);
        emptyInputLine.setId2(3);
        emptyInputLine.setImageResource2(R.drawable.gogo2_carmanagement_focuscar_add);
        emptyInputLine.setTopMargin(50);
        emptyInputLine.setLeftMargin(70);
        emptyStateRow.addTo(emptyInputLine);
        emptyAddIcon = new ImageWidget(getActivity());
        emptyAddIcon.setSize(44, 44);
        emptyAddIcon.setId2(ID.EMPTY_ADD_ICON);
        emptyAddIcon.setImageResource2(R.drawable.gogo2_carmanagement_focus_add_first);
        emptyAddIcon.setTopMargin(8);
        emptyAddIcon.setRightMargin(70);
        emptyAddIcon.setLeftMargin(246);
        emptyStateRow.addTo(emptyAddIcon);
        emptyCodeInput = new ValidatedEditView(getActivity());
        emptyCodeInput.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This reuses ID.CODE_INPUT from codeInput, which is harmless here because RelativeLayout
        // rules only resolve sibling ids and the two fields sit in different containers.
        emptyCodeInput.setId2(ID.CODE_INPUT);
        emptyCodeInput.setHint2("请输入关注码");
        TextStyler.applyStyle(emptyCodeInput, 39);
        emptyCodeInput.setBackground(null);
        emptyCodeInput.addRule(RelativeLayout.ALIGN_BOTTOM, emptyInputLine.getId2());
        emptyCodeInput.addRule(RelativeLayout.ALIGN_LEFT, emptyInputLine.getId2());
        emptyCodeInput.addWidthRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyStateRow.addTo(emptyCodeInput);
    }

    /**
     * There is a single view type: indexOf always returns 0, and getItem ignores viewType and
     * builds a fresh FocusCarItemView wired to the unfocus dialog.
     */
    private void bindAdapterItems() {
        listAdapter.setItemProvider(new ItemProvider() {
            @Override
            public int indexOf(Object itemModel) {
                return 0;
            }

            @Override
            public PageSlot getItem(int viewType) {
                FocusCarItemView itemView = new FocusCarItemView(CarManagementFragment.this.getContext());
                itemView.setOnUnfocusListener(new FocusCarItemView.OnUnfocusListener() {
                    @Override
                    public void onUnfocus(final int carId) {
                        // Every unfocus tap builds a new dialog and replaces the field, so only
                        // the latest one can be dismissed later.
                        unfocusDialog = new LogoutDialog(getActivity());
                        unfocusDialog.setTitleText("取消关注");
                        unfocusDialog.setMessageText("确定解除关注该车辆！");
                        unfocusDialog.setExitText("取消");
                        unfocusDialog.setCancelText("确定");
                        unfocusDialog.show();
                        unfocusDialog.setConfirmListener(new LogoutDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                unfocusDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                codePresenter.cancelAttention(carId);
                            }
                        });
                    }
                });
                return itemView;
            }
        });
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void showFocusResult(int code) {
        // Code 200 takes the success path, and 1022 to 1025 each show their own toast. Any other
        // code, such as 500, gives the user no feedback at all.
        if (code == 200) {
            ToastUtil.show(getActivity(), "添加关注成功");
            // Reloads the list first so the new car appears, then broadcasts the change.
            focusCarPresenter.loadFocusCars();
            notifyModified();
        } else if (code == 1022) {
            ToastUtil.show(getActivity(), "扫描码错误或该设备已被绑定");
        } else if (code == 1023) {
            ToastUtil.show(getActivity(), "共享码有误，请确认共享码");
        } else if (code == 1024) {
            ToastUtil.show(getActivity(), "自己绑定的车辆不能关注");
        } else if (code == 1025) {
            ToastUtil.show(getActivity(), "不可重复关注");
        }
    }

    @Override
    public void showFocusCars(AlreadyFocusCarResultModel resultModel) {
        // With an empty record list, the list is hidden together with its header field, and the
        // empty row with its own field is shown in its place.
        if (resultModel.getRecord().size() == 0) {
            focusCarList.setVisibility2(View.GONE);
            emptyStateRow.setVisibility2(View.VISIBLE);
        } else {
            focusCarList.setVisibility2(View.VISIBLE);
            emptyStateRow.setVisibility2(View.GONE);
            // The adapter only receives records when at least one exists, so an empty result
            // leaves the old rows in the hidden list.
            listAdapter.update("refresh", resultModel.getRecord());
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShareChanged(String operate) {

    }

    @Override
    public void onBindRefused() {

    }

    @Override
    public void onUnbindSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void notifyModified() {
        // Receivers registered for the "ModifyOK" action learn that the focus list changed;
        // FocusCarItemView.bind sends the same action.
        Intent it = new Intent("ModifyOK");
        getActivity().sendBroadcast(it);
    }

    @Override
    public void onUnfocusSuccess() {
        ToastUtil.show(getActivity(), "取消关注成功");
        // The list is reloaded before the dialog is dismissed, and the dialog must exist, which
        // holds when this follows an unfocus tap.
        focusCarPresenter.loadFocusCars();
        unfocusDialog.dismiss();
        notifyModified();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildLayout must run first, since it creates emptyAddIcon and addIcon, which get their
        // listeners below.
        buildLayout();
        codePresenter = new CarOperationPresenter(this);
        emptyAddIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                // The text is read at click time and passed as is, so an empty field still reaches
                // attentionCar.
                String attentionCode = emptyCodeInput.getText2().toString();
                codePresenter.attentionCar(attentionCode);
            }
        });
        addIcon.setOnClickListener2(new LayoutItem.ClickListener() {
            @Override
            public void onClick2(LayoutItem source) {
                String attentionCode = codeInput.getText2().toString();
                codePresenter.attentionCar(attentionCode);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Creating and reloading here refreshes the list every time the screen comes back to the
        // foreground.
        focusCarPresenter = new FocusCarPresenter(this);
        focusCarPresenter.loadFocusCars();
    }

    /**
     * These ids are used for RelativeLayout lookups; the literal ids 0, 1 and 3 fill the gaps
     * between them.
     */
    public static class ID {
        public static final int ADD_ICON = 2;
        public static final int EMPTY_ADD_ICON = 4;
        public static final int CODE_INPUT = 5;
    }
}
