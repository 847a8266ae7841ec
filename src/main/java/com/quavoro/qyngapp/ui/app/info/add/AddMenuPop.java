/*
 * Shows six section buttons (base, contact, depart, address, cert, bank) and forwards each click
 * to a single OnClickMenuItem listener. The buttons are looked up once at construction. A host can
 * turn all of them off with setViewEnable, then turn individual ones back on by index 0 to 5 with
 * setEnable, so only the allowed entries stay clickable.
 */
package com.quavoro.qyngapp.ui.app.info.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavoro.qyngapp.R;

public class AddMenuPop extends LinearLayout implements View.OnClickListener {

    private Button btnPopBase;
    private Button btnPopContact;
    private Button btnPopDepart;
    private Button btnPopAddress;
    private Button btnPopCert;
    private Button btnPopBank;
    /**
     * Receiver for button clicks. It is null until setOnClickMenu is called, and clicks are
     * ignored while it is null.
     */
    private OnClickMenuItem onClickMenuItem;

    public AddMenuPop(Context context) {
        super(context);
        initView(context);
    }

    public AddMenuPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddMenuPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the button fields are set as soon as the view exists.
     * Inflating with attachToRoot true returns this layout itself, so the lookups search the
     * inflated children.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_customer_add_menu, this, true);
        btnPopBase = view.findViewById(R.id.btn_pop_base);
        btnPopContact = view.findViewById(R.id.btn_pop_contact);
        btnPopDepart = view.findViewById(R.id.btn_pop_depart);
        btnPopAddress = view.findViewById(R.id.btn_pop_address);
        btnPopCert = view.findViewById(R.id.btn_pop_cert);
        btnPopBank = view.findViewById(R.id.btn_pop_bank);

        btnPopBase.setOnClickListener(this);
        btnPopContact.setOnClickListener(this);
        btnPopDepart.setOnClickListener(this);
        btnPopAddress.setOnClickListener(this);
        btnPopCert.setOnClickListener(this);
        btnPopBank.setOnClickListener(this);

    }

    /**
     * Gives all six buttons the same state, for example false to clear the menu before setEnable
     * re-enables selected entries.
     */
    public void setViewEnable(boolean enabled){
        btnPopBase.setEnabled(enabled);
        btnPopContact.setEnabled(enabled);
        btnPopDepart.setEnabled(enabled);
        btnPopAddress.setEnabled(enabled);
        btnPopCert.setEnabled(enabled);
        btnPopBank.setEnabled(enabled);
    }

    /**
     * Only ever enables a button: 0 base, 1 contact, 2 depart, 3 address, 4 cert, 5 bank. Any
     * other value is ignored. Nothing is disabled here, so call setViewEnable(false) first to
     * start from a known state.
     */
    public void setEnable(int type){
        switch (type){
            case 0:
                btnPopBase.setEnabled(true);
                break;
            case 1:
                btnPopContact.setEnabled(true);
                break;
            case 2:
                btnPopDepart.setEnabled(true);
                break;
            case 3:
                btnPopAddress.setEnabled(true);
                break;
            case 4:
                btnPopCert.setEnabled(true);
                break;
            case 5:
                btnPopBank.setEnabled(true);
                break;
        }
    }

    /**
     * Finds the clicked button by identity against the six fields, and calls the matching listener
     * method only when a listener is set.
     */
    @Override
    public void onClick(View v) {
        if(v == btnPopBase){
            if(onClickMenuItem != null){
                onClickMenuItem.onClickBase();
            }
        }else if(v == btnPopContact){
            if(onClickMenuItem != null){
                onClickMenuItem.onClickContact();
            }
        }else if(v == btnPopDepart){
            if(onClickMenuItem != null){
                onClickMenuItem.onClickDepart();
            }
        }else if(v == btnPopAddress){
            if(onClickMenuItem != null){
                onClickMenuItem.onClickAddress();
            }
        }else if(v == btnPopCert){
            if(onClickMenuItem != null){
                onClickMenuItem.onClickCert();
            }
        }else if(v == btnPopBank){
            if(onClickMenuItem != null){
                onClickMenuItem.onClickBank();
            }
        }
    }

    /**
     * One callback per menu button; an implementer must handle all six.
     */
    public interface OnClickMenuItem{
        void onClickBase();
        void onClickContact();
        void onClickDepart();
        void onClickAddress();
        void onClickCert();
        void onClickBank();
    }

    /**
     * Replaces any earlier listener; passing null silences the menu.
     */
    public void setOnClickMenu(OnClickMenuItem onClickMenuItem){
        this.onClickMenuItem = onClickMenuItem;
    }
}
