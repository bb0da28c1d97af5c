/*
 * Shows one order fetched from the server and starts payment for it. onCreate reads the order id
 * and a flag from the launching intent. lookOrder then posts the id and fills the header fields
 * and a list in which repeated dish names are merged. The end-order button opens Popup_dialog with
 * the handler. A what==1 message carrying a payment label sets channel and calls pay, which posts
 * id, channel and device IP and, on success, opens Pay with the returned qrcode. The flag decides
 * whether back returns to Main_menu or just closes the screen.
 */
package com.example.admin.orderdishes.OrderDishes;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.Adapter.MenuAdapter;
import com.example.admin.orderdishes.MainMenu.Main_menu;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Setting.Pay;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.Tools.Popup_dialog;
import com.example.admin.orderdishes.beans.DetailList;
import com.example.admin.orderdishes.beans.OrderDetail;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails extends Actionbar implements View.OnClickListener{
    private TextView order_time;//时间
    private Button end_order;
    private TextView order_total,status,ordernum,tablenum,peoplenum,remark;
    private ListView order_list;
    private MenuAdapter menuAdapter;
    /**
     * Used as the order id when the intent carries no "id" extra; onCreate overwrites it
     * otherwise. Both lookOrder and pay send this value.
     */
    private String id="6";//用于接收订单id
    /**
     * Sent by pay as the channel parameter. The handler sets it before each pay call it makes, so
     * this initial value only stands if pay is reached some other way.
     */
    private String channel="alipay_qr";//用于接收支付渠道，默认为支付宝支付
    /**
     * Null until lookOrder's response is parsed, and stays null if the response has no usable
     * data.
     */
    private OrderDetail orderdetail=null;
    private Gson gson = new Gson();
    /**
     * Launch flag from the intent. "1" sends back navigation to Main_menu, and any other value
     * just closes the screen; Query passes "3".
     */
    String flag ="";



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        ExitApplication.getInstance().addActivity(this);//释放资源
        initCustomActionBar("订单详情");

        status=(TextView) findViewById(R.id.status);
        ordernum=(TextView) findViewById(R.id.ordernum);
        tablenum=(TextView) findViewById(R.id.tablenum);
        peoplenum=(TextView) findViewById(R.id.peoplenum);
        remark=(TextView) findViewById(R.id.remark);
        order_total=(TextView) findViewById(R.id.order_total);
        order_time=(TextView) findViewById(R.id.order_time);


        flag = getIntent().getStringExtra("flag");
        Button back=(Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed, so the on-screen back button and the system back key
                // behave alike.
                if(flag.equals("1") ){
                    Intent intent = new Intent(OrderDetails.this, Main_menu.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });

        //接收前一个页面传过来的订单编号
        if(getIntent().getStringExtra("id")!=null){
            id=getIntent().getStringExtra("id");
         }
        // The request is asynchronous and its callback runs later on the main thread. order_list,
        // assigned just below, is therefore already set when the adapter is attached.
        lookOrder();//查
        order_list=(ListView)findViewById(R.id.order);
        end_order=(Button)findViewById(R.id.end_order);
        end_order.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.end_order:
                // The dialog receives the handler, and the chosen payment label comes back through
                // it as a what==1 message.
                Popup_dialog popupWindow = new Popup_dialog(OrderDetails.this,handler);
                //显示窗口
                popupWindow.showPopupWindow(end_order);
                break;
        }
    }
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:    //msg.obj为支付类型
                    String stype = (String) msg.obj;
                    // Only the two recognised labels lead to pay. Any other label shows a
                    // pay-at-counter toast and breaks out of the switch without sending a request.
                    if ("支付宝支付".equals(stype)){
                        channel="alipay_qr";
                    }else if ("微信支付".equals(stype)){
                        channel="wx_pub_qr";
                    }else {
                        Toast.makeText(OrderDetails.this,"请到柜台支付",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    pay();//付款
                    break;
                default:
                    break;
            }

        }
    };


    public void lookOrder(){//查询订单详情
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("id", id);
        client.post("http://www.orderserver.example:6088/OrderDishes/order/getId", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                // The body is parsed as JSON with the order object under "data". A missing key
                // yields an empty string, which Gson turns into null, so the no-data toast is
                // shown.
                String result = new String(responseBody);
                try {
                    final JSONObject object = new JSONObject(result);
                    String res = object.optString("data", "");
                    orderdetail=gson.fromJson(res,OrderDetail.class);
                    if(orderdetail==null){
                        Toast.makeText(OrderDetails.this, "没有获取到数据", Toast.LENGTH_SHORT).show();
                    }else{
                        // An ispay of "0" means unpaid; any other value, including null, shows the
                        // order as completed.
                        if("0".equals(orderdetail.ispay)) {
                            status.setText("状态:待结算");
                        }else {
                        status.setText("状态 :已完成");
                        }

                        // mlist holds one row per distinct dish name, with counts summed and the
                        // price taken from the first occurrence.
                        ArrayList<DetailList> mlist=new ArrayList<DetailList>();
                        DetailList detaillist = new DetailList();
                        // The first detail seeds detaillist, which is added when j is 0. Each
                        // later detail either adds to a row with the same name or becomes a new
                        // row. Example: details A×2, B×1, A×3 give rows A with 5 and B with 1.
                        if(!orderdetail.details.isEmpty()){
                            detaillist.setName(orderdetail.details.get(0).menu.name);
                            detaillist.setNum(orderdetail.details.get(0).num);
                            detaillist.setPrice(orderdetail.details.get(0).menu.price);
                            //同名菜品合并数量
                            for(int j=0;j<orderdetail.details.size();j++) {
                                boolean b = false;
                                if (j!=0){
                                for (int i = 0; i < mlist.size(); i++) {
                                    if (orderdetail.details.get(j).menu.name.equals(mlist.get(i).getName())) {
                                        DetailList detaillist1 = mlist.get(i);
                                        // Counts arrive as strings, so both are parsed to int,
                                        // added, and stored back as a decimal string.
                                        int num = Integer.parseInt(orderdetail.details.get(j).num);
                                        int listedNum=Integer.parseInt(mlist.get(i).getNum());

                                        detaillist1.setNum((listedNum + num)+"");
                                        b = true;
                                        break;
                                    }
                                }
                                if(!b){
                                    DetailList detaillist2 = new DetailList();
                                    detaillist2.setName(orderdetail.details.get(j).menu.name);
                                    detaillist2.setNum(orderdetail.details.get(j).num);
                                    detaillist2.setPrice(orderdetail.details.get(j).menu.price);
                                    mlist.add(detaillist2);
                                }
                            }else{
                                    mlist.add(detaillist);
                                }}}

                            // With an empty details list mlist stays empty, so the list shows no
                            // rows while the header fields are still filled.
                            menuAdapter = new MenuAdapter(OrderDetails.this,mlist);
                            order_list.setAdapter(menuAdapter);
                            //订单编号，台号，人数，备注，金额总计，
                            ordernum.setText("编号:"+orderdetail.id);
                            tablenum.setText("桌号:"+orderdetail.tableid);
                            peoplenum.setText("人数:"+orderdetail.personnum);
                            remark.setText("备注:"+orderdetail.remark);
                            order_total.setText("订单共计:"+orderdetail.payamount);
                            order_time.setText(orderdetail.ordertime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                Toast.makeText(OrderDetails.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Builds BigDecimal values from the exact binary value of each double, multiplies them, and
     * converts the product back to double.
     */
    public double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Sends the order id, the channel chosen in the handler and this device's IP to the payment
     * endpoint.
     */
    public void pay(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("id", id);//订单编码
        params.add("channel",channel);//支付方式
        params.add("client_ip",getIp());//IP
        //支付接口
        client.post("http://www.orderserver.example:6088/OrderDishes/order/pay", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(result);
                    // On success the response's qrcode goes to Pay, and this screen finishes so it
                    // is not left in the back stack.
                    if(object.getBoolean("success")){
                        Intent intent = new Intent(OrderDetails.this,Pay.class);
                        intent.putExtra("code",object.getString("qrcode"));
                        intent.putExtra("tablenumber",object.getString("qrcode"));
                        // Forwards the launching intent's id extra rather than the id field.
                        intent.putExtra("id",getIntent().getStringExtra("id"));
                        startActivity(intent);
                        finish();
                    }else{
                        // On failure the server's msg text is shown; optString gives an empty
                        // string if msg is absent.
                        Toast.makeText(OrderDetails.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                Toast.makeText(OrderDetails.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //获取ip
    private String getIp() {
        // Prefers the Wi-Fi address. Only when getConnectionInfo returns null does it scan every
        // interface and return the first non-loopback address, which may be IPv6. It returns an
        // empty string on a SocketException or when nothing qualifies.
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) return inetAddress.getHostAddress();
                    }
                }
            } catch (SocketException ex) {
                return "";
            }
        } else {
            return intToIp(wifiInfo.getIpAddress());
        }
        return "";
    }

    /**
     * The int holds the first octet in its lowest byte, so the bytes are read from low to high,
     * each masked with 0xFF. Example: 0x0100A8C0 gives 192.168.0.1.
     */
    private String intToIp(int i) {
        return new StringBuilder().append(i & 0xFF).append(".").append(i >> 8 & 0xFF).append(".")
                .append(i >> 16 & 0xFF).append(".").append(i >> 24 & 0xFF).toString();
    }

    @Override
    public void onBackPressed() {
        if(flag.equals("1") ){
            Intent intent = new Intent(this, Main_menu.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
}
