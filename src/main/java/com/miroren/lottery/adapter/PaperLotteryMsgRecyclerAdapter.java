/*
 * Shows a RecyclerView feed of PaperLotteryMsg items, mixed with ad rows while
 * Adconstant.isShowAdInListview() is on. getItemCount adds adControl's ad count to the list size,
 * and getItemViewType asks adControl which positions are ads. onBindViewHolder then maps a data
 * position back to a list index with adjustPositoin. Each data row looks up its draw in the local
 * numbers database by the message's local serial and trims the body to a preview. It also loads
 * the compressed picture through ImageLoader and opens PaperLotteryMSGContentActivity with the
 * whole list on tap.
 */
package com.miroren.lottery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.paperLotteryMsg.PaperLotteryMSGContentActivity;
import com.miroren.zhushou.ui.widget.AdViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.comm.core.utils.DESHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class PaperLotteryMsgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater  inflater;
    protected Activity mParentActivity;
    private List<PaperLotteryMsg> list = new ArrayList<>();
    private ImageLoadingListener animateFirstListener;
    private DisplayImageOptions options;
    /**
     * One instance serves the counting, typing and position mapping, so all three agree on where
     * the ads sit.
     */
    private Adconstant.ShowADToListView adControl;

    public PaperLotteryMsgRecyclerAdapter(DisplayImageOptions pOptions,LayoutInflater inflater, Activity context,
                                     ImageLoadingListener animateFirstListener) {
        this.options = pOptions;
        this.inflater = inflater;
        this.mParentActivity = context;
        this.animateFirstListener = animateFirstListener;
        adControl = new Adconstant.ShowADToListView();
    }

    public List<PaperLotteryMsg> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then refreshes every row.
     */
    public void setList(List<PaperLotteryMsg> pList) {
        this.list = pList;
        notifyDataSetChanged();
    }

    public Adconstant.ShowADToListView getAdControl() {
        return adControl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        int layoutId;
        // Ad rows inflate item_express_ad into an AdViewHolder; every other type inflates
        // paperlotterymsg_item into a NormalViewHolder. attachToRoot is false because RecyclerView
        // attaches the view itself.
        if(viewType == TYPE_AD){
            layoutId =  R.layout.item_express_ad;
        }else{
            layoutId = R.layout.paperlotterymsg_item;
        }
        v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if(viewType == TYPE_AD){
            AdViewHolder viewHolder = new AdViewHolder(v);
            return viewHolder;
        }else{
            NormalViewHolder viewHolder = new NormalViewHolder(v);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        // Ad rows pass their container and raw adapter position to adControl and return without
        // touching the list.
        if (TYPE_AD == type) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adControl.addAdViewToListView(mParentActivity,adViewHolder.container,position);
            return ;
        } else {
             // The raw position counts ad rows as well, so it is converted to a list index. The
             // click handler below uses the converted index too.
             if(Adconstant.isShowAdInListview()){
                position = adControl.adjustPositoin(position);
             }
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            PaperLotteryMsg _paperLotteryMsg =  list.get(position);
            Lotterynumbers _numbers = LotteryNumbersDbOperater.instance(LingLingApplication.instance()).
                    getNumbersWithExt(1, _paperLotteryMsg.getLocalserial());
            // When the draw is found, the label is its serial plus "期" and the body shows its
            // numbers string.
            if(_numbers != null){
                normalViewHolder.mPaper_msg_localserial_tv.setText(_numbers.getSerial() + "期");
                normalViewHolder.mPaper_msg_numbers_tv.setText(_numbers.getNumbersString());
            }else{
                // A message whose local serial is exactly one past the top stored ext is for the
                // coming draw. Its label is the stored max serial plus 1, so a max serial of 120
                // shows "121期". Any other unmatched message shows a no-issue label and empty
                // numbers.
                int maxLocalserial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1));
                if(_paperLotteryMsg.getLocalserial() == (maxLocalserial + 1)){
                    int maxserial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1)) + 1;
                    normalViewHolder.mPaper_msg_localserial_tv.setText(maxserial + "期");
                    normalViewHolder.mPaper_msg_numbers_tv.setText( "还没有" + DESHelper.decrypt(""));
                }else{
                    normalViewHolder.mPaper_msg_localserial_tv.setText("没有期数信息");
                    normalViewHolder.mPaper_msg_numbers_tv.setText("");
                }

            }

            normalViewHolder.mPaper_msg_title_tv.setText(_paperLotteryMsg.getTitle());
            String _content = _paperLotteryMsg.getText();
            // The preview keeps at most 80 characters and always ends with "......". A
            // 200-character body gives 80 characters plus six dots, and a null body gives just the
            // dots.
            int _end = 0;
            if(_content != null){
                if(_content.length() > 80){
                    _end = 80;
                }else{
                    _end = _content.length();
                }
                _content = _content.substring(0, _end);
            }else{
                _content = "";
            }
            _content += "......";
            normalViewHolder.mPaper_msg_content_tv.setText(_content);
            String _sourceStr = "网络";
            // Source codes 1 and 2 map to fixed labels; any other code keeps "网络".
            switch (_paperLotteryMsg.getSource()){
                case 1:
                    _sourceStr = "南国都市报";
                    break;
                case 2:
                    _sourceStr =  DESHelper.decrypt("") + "长条";
                    break;
                default:
                    break;
            }
            normalViewHolder.mPaper_msg_source_tv.setText(_sourceStr);
            normalViewHolder.mPaper_msg_columnist_tv.setText(_paperLotteryMsg.getColumnist());
            String _urlstringString = LotteryConstant.getUrlForCacheServer(_paperLotteryMsg.getPicNameCompress());
            // getCreated is parsed as epoch milliseconds and formatted in the device locale.
            java.sql.Date _date = new java.sql.Date(Long.valueOf(_paperLotteryMsg.getCreated()));
            normalViewHolder.mPaper_msg_created_tv.setText( _date.toLocaleString());
            Log.i("装载图片：","PaperLotteryMsgRecyclerAdapter," + _paperLotteryMsg.getTitle() + ":" + _urlstringString);
            // Loads the picture asynchronously into the row's image view, using the options and
            // listener given to the constructor.
            imageLoader.displayImage(_urlstringString,normalViewHolder.mLottery_msg_item_pic_Imgv,options,animateFirstListener);
            // The index is copied into a final local for the anonymous listener. The cast to
            // ArrayList requires the stored list to be an ArrayList of Parcelable items.
            final int pos_temp = position;
            normalViewHolder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mParentActivity,PaperLotteryMSGContentActivity.class);
                    i.putParcelableArrayListExtra("EXTRA_papermsglist", (ArrayList)list);
                    i.putExtra("extra_image",pos_temp);
                    mParentActivity.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(Adconstant.isShowAdInListview()){
            // The last valid position, getItemCount() - 1, is passed so adControl can judge
            // positions near the end.
            return (adControl.isAdIndex(position,getItemCount() - 1))? TYPE_AD:TYPE_DATA;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        // Total rows are messages plus ads, so 10 messages and 2 ads give 12 rows.
        int adCount = 0;
        if(Adconstant.isShowAdInListview()){
            adCount = adControl.getAdCountToListView();
        }
        return list.size() + adCount;
    }

    /**
     * Caches the eight child views, looked up once per inflated row so binding avoids repeated
     * findViewById calls.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView mPaper_msg_title_tv;
        TextView mPaper_msg_source_tv;
        TextView mPaper_msg_created_tv;
        TextView mPaper_msg_content_tv;
        TextView mPaper_msg_columnist_tv;
        TextView mPaper_msg_localserial_tv;
        TextView mPaper_msg_numbers_tv;
        ImageView mLottery_msg_item_pic_Imgv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            this.mPaper_msg_title_tv = (TextView) itemView.findViewById(R.id.paper_msg_title);
            this.mPaper_msg_source_tv = (TextView) itemView.findViewById(R.id.paper_msg_source);
            this.mPaper_msg_created_tv = (TextView) itemView.findViewById(R.id.paper_msg_created);
            this.mPaper_msg_content_tv = (TextView)itemView.findViewById(R.id.paper_msg_content);
            this.mPaper_msg_columnist_tv = (TextView)itemView.findViewById(R.id.paper_msg_columnist);
            this.mPaper_msg_localserial_tv = (TextView)itemView.findViewById(R.id.paper_msg_localserial);
            this.mPaper_msg_numbers_tv = (TextView)itemView.findViewById(R.id.paper_msg_numbers);
            this.mLottery_msg_item_pic_Imgv = (ImageView)itemView.findViewById(R.id.lottery_msg_item_pic);
        }
    }
}
