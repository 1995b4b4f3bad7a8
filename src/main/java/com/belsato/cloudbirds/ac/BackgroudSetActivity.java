/*
 * Edits the set of up to five background pictures stored on the camera named by the did extra,
 * talking to it through IpCamManager commands. On start it registers as the manager's listener and
 * sends command 33164. The 33165 reply carries a sequence number, a width, a height and five
 * lengths, followed by the picture bytes; these fill picDatList and the three-column grid. Tapping
 * the empty cell after the last picture gets storage permission, picks a gallery image and crops
 * it to 240x320 in BackgroudCutOutActivity. It then compresses the cached result to JPEG and adds
 * it to the list. Confirm joins the pictures, packs them with the stored seq, size and lengths,
 * and sends command 33162; the 33163 reply shows success or failure. Manager callbacks reach the
 * UI through the Handler created with the activity, which also answers connect results by logging
 * in with command 16.
 */
package com.belsato.cloudbirds.ac;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroudSetActivity extends AppCompatActivity implements IpCamInterFace {

    private String devID;
    private CameraMate cameraMate;
    private com.ixrelor.ipcam.lib.control.IpCamManager ipCamManager;
    private RecyclerView backgroudRecyview;
    private BackgroudSetAdapter backgroudSetAdapter;

    /**
     * Compressed pictures in slot order. Both the grid and the outgoing packet read from this
     * list, so its order sets each picture's slot.
     */
    private List<byte []> picDatList = new ArrayList<byte [] >();
    /**
     * Byte length of each of the five slots. It is filled from the device reply and rewritten from
     * picDatList before each send. onBindViewHolder sets entries for empty slots to zero.
     */
    private int picLen[] = new int[5];
    /**
     * seq, picW and picH come from the last successful device reply and are sent back unchanged in
     * the set command; they stay 0 if no reply has arrived.
     */
    private int seq = 0;
    private int picW = 0;
    private int picH = 0;

    private Button confirmButton;
    private ProgressDialogMesg progressDialogMesg = null;
    private final int REQUEST_ALBUM_ALL = 100;
    private final int REQUEST_ALBUM_IMAGE = 200;
    private final int REQ_CUT_OUT = 300;

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgroud_set);
        Intent intent = getIntent();
        if (intent != null) {
            devID = intent.getStringExtra("did");
            cameraMate = OWN.own().getHost(devID);
        }
        ipCamManager = IpCamManager.getInstance();
        if (ipCamManager == null || cameraMate == null) {
            IoCtrl.showSharedDialog(BackgroudSetActivity.this, getString(R.string.init_fail));
            finish();
            return;
        }
        ipCamManager.setIpCamInterFace(this);
        initToolbar();
        initView();
        getBackgroudIcon();
    }

    private void initToolbar(){
        TitleView titleView = findViewById(com.yd.saas.hw.R.id.tv_title);
        titleView.onData(R.string.set_background_title);
        titleView.onBack(this);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    private void initView(){
        backgroudRecyview = (RecyclerView)this.findViewById(R.id.backgroud_recyview);
        backgroudSetAdapter = new BackgroudSetAdapter();
        backgroudRecyview.setLayoutManager(new GridLayoutManager(this,3));
        backgroudRecyview.setAdapter(backgroudSetAdapter);
        confirmButton = (Button)this.findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(view -> setBackgroudImage());
    }

    /**
     * 获取设备背景图
     */
    private void getBackgroudIcon(){
        // Asks for the current pictures. The 33165 reply goes to dealScreenPicResp, which also
        // dismisses the loading dialog shown here.
        byte[] datBytes = IoCtrl.PicturePacket.packInt(0);
        CMD_Head head = new CMD_Head(devID, 0, 33164, datBytes);
        ipCamManager.sendCmd(head);
        progressDialogMesg = new ProgressDialogMesg(BackgroudSetActivity.this, getString(R.string.dialog_loading), false);
        progressDialogMesg.show();
    }


    /**
     * 设置设备背景图
     */
    private void setBackgroudImage(){
        // Lengths are summed first so that one buffer holds all pictures back to back. For
        // example, pictures of 12000 and 9000 bytes give a 21000-byte buffer; the second is copied
        // at offset 12000, and picLen starts with 12000 and 9000.
        int totallen = 0;
        for(int i=0; i<picDatList.size(); i++){
            totallen += picDatList.get(i).length;
        }

        byte[] datBytes = new byte[totallen];
        int index = 0;
        for(int i=0; i<picDatList.size(); i++){
            System.arraycopy(picDatList.get(i),0,datBytes,index,picDatList.get(i).length);
            index += picDatList.get(i).length;
            picLen[i] = picDatList.get(i).length;
            LogUtil2.debug("length:"+picDatList.get(i).length+"  ll:"+picLen[i]);
        }

        // The slot lengths travel with the joined bytes so the receiver can split them apart
        // again.
        datBytes = IoCtrl.PicturePacket.packPicture(seq,(short)picW,(short)picH,picLen,datBytes);
        CMD_Head head = new CMD_Head(devID, 0, 33162, datBytes);
        ipCamManager.sendCmd(head);
        progressDialogMesg = new ProgressDialogMesg(BackgroudSetActivity.this, getString(R.string.dialog_loading), false);
        progressDialogMesg.show();
    }

    /**
     * The loading dialog is dismissed whatever the reply holds; only a valid reply replaces the
     * picture list.
     */
    private void dealScreenPicResp(byte[] datBytes){
        if (progressDialogMesg != null){
            progressDialogMesg.dismiss();
            progressDialogMesg = null;
        }

        // Header layout: a status int at 0, where 0 means success; seq at 4; width and height as
        // shorts at 8 and 10; five length ints from 12 to 31. Pictures start at offset 32. A
        // failed or short reply leaves the current list as it is.
        if(datBytes != null && datBytes.length >= 32 && ByteUtil.readInt(datBytes,0) == 0){
            seq = ByteUtil.readInt(datBytes,4);
            picW = ByteUtil.readShort(datBytes,8);
            picH = ByteUtil.readShort(datBytes,10);
            for(int i=0; i<5; i++){
                picLen[i] = ByteUtil.readInt(datBytes,12+i*4);
            }

            int index = 32;
            picDatList.clear();
            for(int i=0; i<picLen.length; i++){
                // A zero-length slot is skipped without moving the offset, so the pictures after
                // it still parse.
                if(picLen[i] == 0){
                    continue;
                }
                // A negative length, or one that runs past the end of the buffer, stops parsing
                // and sets that slot and every later one to zero, so picLen never counts bytes
                // that picDatList does not hold. For example, lengths 100 and 5000 against 1100
                // bytes of picture data keep the first picture and drop the second.
                if(picLen[i] < 0 || picLen[i] > datBytes.length - index){
                    for(int j=i; j<picLen.length; j++){
                        picLen[j] = 0;
                    }
                    break;
                }
                byte lb[] = new byte[picLen[i]];
                System.arraycopy(datBytes,index,lb,0, picLen[i]);
                index += picLen[i];
                picDatList.add(lb);
            }
            backgroudSetAdapter.notifyDataSetChanged();
            LogUtil2.info(":背景图片回调："+seq +" : " + picW +" " + picH + "  "+  Arrays.toString(picLen));
        }
    }



    /**
     * Runs on the thread that created the activity, so grid updates and dialogs happen there.
     * Messages whose did has no known host are dropped.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            byte[] resp = data.getByteArray("resp");
            String did = data.getString("did");
            CameraMate host = OWN.own().getHost(did);
            if (host == null) {
                return;
            }

            switch (msg.what) {
                // The connect result 2 answers with command 16, carrying the host password and the
                // user ID, or 0 for a shared device; a status of 0 in the 16 reply sets online to
                // 2.
                case 2:
                    host.online = 1;
                    if(!host.isShareDevice) {
                        CMD_Head head = new CMD_Head(did, 0, 16,
                                IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(),
                                        com.belsato.own.app.OWN.own().getUserID()));
                        ipCamManager.sendCmd(head);

                    }else {
                        CMD_Head head = new CMD_Head(did, 0, 16,
                                IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(),
                                        0));
                        ipCamManager.sendCmd(head);
                    }
                    break;
                case 16: {
                    if(ByteUtil.readInt(resp,0) == 0) {
                        host.online = 2;
                    }
                    break;
                }
                case 33165:
                    dealScreenPicResp(resp);
                    break;
                case 33163:
                    if (progressDialogMesg != null){
                        progressDialogMesg.dismiss();
                        progressDialogMesg = null;
                    }

                    // A status int of 0 means the device accepted the new pictures.
                    if(ByteUtil.readInt(resp,0) == 0){
                        IoCtrl.showSharedDialog(BackgroudSetActivity.this, getString(R.string.host_setting_success));
                    }else{
                        IoCtrl.showSharedDialog(BackgroudSetActivity.this, getString(R.string.host_setting_fail));
                    }
                    break;
            }
        }
    };

    private void gotoLocalAlbum(){

        // Without storage permission, only the request is made; the gallery opens from
        // onRequestPermissionsResult once the permission is granted.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_ALBUM_ALL);
        }else {
            Intent albumIntent = new Intent(Intent.ACTION_PICK);
            albumIntent.setType("image/*");
            startActivityForResult(albumIntent, REQUEST_ALBUM_IMAGE);
        }
    }


    @Override
    public void onCmdIn(P2p_Action_Response response) {
        if (response == null) {
            return;
        }
        Ret_Cmd ret_Cmd = response.ret_CmdIn;
        byte[] resp = ret_Cmd.data;
        int[] type = ret_Cmd.ioCtrlType;

        String did = response.did;
        // Only replies for this screen's device are passed on, and the first ioCtrlType entry
        // becomes the message code.
        if (!did.equals(devID)) {
            return;
        }

        Bundle data = new Bundle();
        data.putString("did", did);
        data.putByteArray("resp", resp);
        Message msg = handler.obtainMessage();
        msg.what = type[0];
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onConnect(P2p_Action_Response result) {
        if (result == null) {
            return;
        }
        // Results flagged isUdpBack are ignored; the others pass ret_Connect as the message code,
        // with no payload.
        if (result.isUdpBack) {
            return;
        }
        String did = result.did;
        if (!did.equals(devID)) {
            return;
        }

        Bundle data = new Bundle();
        data.putString("did", did);
        data.putByteArray("resp", null);
        Message msg = handler.obtainMessage();
        msg.what = result.ret_Connect;
        msg.setData(data);
        handler.sendMessage(msg);
    }


    @Override
    public void onLanSearch(ArrayList<LanSearchData> lanSearchs) {

    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls gotoLocalAlbum again only when the requested storage permission was granted; a
        // denial does nothing.
        if(requestCode == REQUEST_ALBUM_ALL && permissions.length>0 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            gotoLocalAlbum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil2.info("onResult: " + requestCode+"  resultCode: "+resultCode);
        switch (requestCode){
            case REQUEST_ALBUM_IMAGE:
                dealAlbumResp(data);
                break;
            case REQ_CUT_OUT:
                // The cropped bitmap comes back through IoCtrl.PicturePacket's cache, not through
                // the result intent.
                if(resultCode == Activity.RESULT_OK){
                    CompressPixels(IoCtrl.PicturePacket.getCachedBitmap());
                }
            default:
                break;
        }
    }

    /**
     * Resolves a file path through the MediaStore DATA column, or uses the raw URI path when the
     * query returns no cursor, no row or no DATA column. A null URI keeps the previous photoPath.
     */
    private void dealAlbumResp(Intent intent){
        // A null intent skips the crop step entirely.
        if(intent != null){
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Uri uri = intent.getData();
            if (uri != null){
                Cursor cursor = this.getContentResolver().query(uri,filePathColumn,null,null,null);
                if(cursor == null){
                    photoPath = uri.getPath();
                }else{
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        photoPath = cursor.getString(columnIndex);
                    } else {
                        photoPath = uri.getPath();
                    }
                    cursor.close();
                }
            }
            Intent intentCutOut = new Intent(BackgroudSetActivity.this,BackgroudCutOutActivity.class);
            intentCutOut.putExtra("photoPath",photoPath);
            startActivityForResult(intentCutOut,REQ_CUT_OUT);
            LogUtil2.info("相册图片数据："+photoPath);

        }
    }

    /**
     * 图像数据压缩成JPEG,大小不超过15KB
     */
    private void CompressPixels(Bitmap image){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG,options,baos);
        // Because of integer division, anything under 16384 bytes passes. The first pass repeats
        // quality 100 before stepping down by 10, and the loop ends after trying quality 0 even if
        // the output is still over the limit.
        while (baos.toByteArray().length / 1024 > 15 && options >= 0){
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG,options,baos);
            options  -= 10;
        }
        backgroudSetAdapter.addImage(baos.toByteArray());

        // After this, the cached bitmap from the crop screen can no longer be drawn.
        image.recycle();
        LogUtil2.info("图片大小："+baos.toByteArray().length / 1024 + "KB");

    }


    /**
     * Always shows five cells: one per picture in picDatList, then a single add cell right after
     * the last picture, with any remaining cells hidden.
     */
    class BackgroudSetAdapter extends RecyclerView.Adapter<BackgroudSetAdapter.BackgroudSetViewHolder>{

        public class BackgroudSetViewHolder extends RecyclerView.ViewHolder{

            public ImageView imgCancel;
            public ImageView imgBackgroud;

            public BackgroudSetViewHolder(View itemView) {
                super(itemView);
                imgCancel = (ImageView) itemView.findViewById(R.id.img_cancel);
                imgBackgroud = (ImageView)itemView.findViewById(R.id.img_backgroud);
                imgCancel.setVisibility(View.GONE);
                imgBackgroud.setVisibility(View.GONE);
            }
        }

        public BackgroudSetAdapter(){

        }

        @NonNull
        @Override
        public BackgroudSetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backroud_set_item,parent,false );
            BackgroudSetViewHolder backgroudSetViewHolder = new BackgroudSetViewHolder(view);
            return backgroudSetViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull BackgroudSetViewHolder holder, int position) {
            // Positions past the last picture: the cell right after it is the add button and later
            // cells are hidden. For example, with two pictures, position 2 shows the add icon and
            // positions 3 and 4 are gone. With five pictures there is no add cell.
            if(picDatList.size() <= 0 || picDatList.size() < (position + 1)){
                picLen[position] = 0;
                if(picDatList.size() == position){
                    holder.imgBackgroud.setVisibility(View.VISIBLE);
                    holder.imgBackgroud.setClickable(true);
                    }else {
                    holder.imgBackgroud.setVisibility(View.GONE);
                    }


                holder.imgCancel.setVisibility(View.GONE);
                holder.imgBackgroud.setImageResource(R.mipmap.ic_backgroud_icon);
                holder.imgBackgroud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoLocalAlbum();
                    }
                });
            }else{
                byte[] img = picDatList.get(position);
                Bitmap bitmap = BitmapFactory.decodeByteArray(img,0,img.length);
                holder.imgBackgroud.setImageBitmap(bitmap);
                // The lambda keeps the position it was bound with; notifyDataSetChanged after each
                // change rebinds every cell, so the stored positions stay current.
                holder.imgCancel.setOnClickListener(view -> removeImage(position,view));
                holder.imgCancel.setVisibility(View.VISIBLE);
                holder.imgBackgroud.setVisibility(View.VISIBLE);
                holder.imgBackgroud.setClickable(false);


            }
        }

        /**
         * Removing a picture moves every later picture down one slot.
         */
        private void removeImage(int position,View v){
            picDatList.remove(position);
            notifyDataSetChanged();
        }

        public void addImage(byte[] address){
            picDatList.add(address);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops calling back into this finished activity.
        ipCamManager.removeIpCamInterFace(this);
    }
}
