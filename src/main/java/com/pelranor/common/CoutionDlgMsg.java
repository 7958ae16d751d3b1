package com.pelranor.common;

import android.os.Message;

/**
 * 提示对话框消息
 */
class CoutionDlgMsg {
    public CoutionDlgMsg(String first, String second, String third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String first = "";
    public String second = "";
    public String third = "";

    /**
     * Posts SHOW_COUTION_DLG_MSG to AndroidApi's handler, which must already exist.
     */
    static void sendDialogMessage(String first, String second, String third) {
        Message msg = new Message();
        msg.what = AndroidApi.SHOW_COUTION_DLG_MSG;
        msg.obj = new CoutionDlgMsg(first, second, third);
        AndroidApi.handlerMsg.sendMessage(msg);
    }

}
