/*
 * Shows the cart rows in a RecyclerView and keeps the server's cart in step with what the user
 * taps. Binding a row fills its labels and shows quantity × price × days as the row total. As a
 * side effect, binding also posts a zero-quantity removal for rows whose start date is today or
 * earlier, or is tomorrow during the late-evening cut-off. The plus, minus and delete icons post
 * the same cart_data request with a new quantity, and each successful response starts the cart
 * screen again so it reloads. Both paths share the request queue and the preference helper, and
 * the helper exists only once a view holder has been created.
 */
package com.quatanix.admin.milk365.Adopter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quatanix.admin.milk365.NewScreens.CartPageActivitys;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.Util;
import com.quatanix.admin.milk365.model.CartPageObject;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CartPageAdapter extends RecyclerView.Adapter<CartPageAdapter.ViewHolder>{

    /**
     * Row last acted on by a click; each plus, minus or delete tap overwrites it before its
     * request is built.
     */
    CartPageObject cartPageObject;
    List<CartPageObject> storeObjectRecycleViews;
    private int lastPosition = -1;
    Context context;
    private CartPageAdapter adapter;
    /**
     * Set only in onCreateViewHolder, so it is null until the first holder exists;
     * onBindViewHolder, onClick, gPrice and walletAmount all read it and depend on that order.
     */
    private Util mUtil;
    ProgressDialog progressDialog;
    /**
     * Created lazily by whichever request comes first, then shared by expiry removals and the icon
     * requests.
     */
    RequestQueue requestQueue;
    /**
     * Rows that a removal has already been posted for. Nothing in this class clears it, so it
     * survives setData and failed requests alike.
     */
    Set<CartPageObject> expiredRows = new HashSet<>();

    public CartPageAdapter(Context context, List<CartPageObject> storeObjectRecycleViews) {
        this.context = context;
        this.storeObjectRecycleViews = storeObjectRecycleViews;
        this.adapter = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder created replaces the helper with a new one; the static call then hands Util
        // the adapter's context before any getString lookup.
        this.mUtil = new Util();
        Util.getSharedpreferences(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart__adapter_layout, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row object is stored as the view's tag, so code holding only the view can reach its
        // row.
        holder.itemView.setTag(storeObjectRecycleViews.get(position));
        final CartPageObject responseCartObject = storeObjectRecycleViews.get(position);
        holder.cartname.setText(responseCartObject.getProduct_name());
        holder.itemquantity.setText(responseCartObject.getProduct_qty());
        try {
            // Row total is quantity × (price × days): quantity 2, price 25 and 30 days show 1500.0
            // after the rs string. If any of the three fails to parse, the exception is swallowed
            // and the field keeps whatever text the recycled view held.
            holder.product_total_price.setText(context.getString(R.string.rs) + " " + String.valueOf(Float.parseFloat(responseCartObject.getProduct_qty()) * ((Float.parseFloat(responseCartObject.getProduct_price()) * Float.parseFloat(responseCartObject.getNo_of_days())))));
        } catch (Exception e) {
        }
        // A delivery type matching neither value leaves date_type and date unchanged from the
        // recycled view.
        if (responseCartObject.getDelivery_type().equals("deliver_once")) {
            holder.date_type.setText("Delivery Once");
            holder.date.setText(responseCartObject.getStart_date());
        } else if (responseCartObject.getDelivery_type().equals("Subscribe")) {
            holder.date_type.setText("Subscription");
            holder.date.setText(responseCartObject.getStart_date());
        }if (responseCartObject.getDelivery_type().equals("deliver_once")) {
            holder.daily_alternative.setText(" ");
        }
        else if (responseCartObject.getOrder_type().equals("alt")) {
            holder.daily_alternative.setText("Alternate Days");
        } else {
            holder.daily_alternative.setText("Daily");
        }
        holder.cartml.setText("Qty"+" "+responseCartObject.getP_qty());
        holder.cartcost.setText(context.getString(R.string.rs)+" "+responseCartObject.getProduct_price());
        // The image file name is appended to a fixed uploads path, and Picasso loads it into the
        // row's image view.
        Picasso.with(context).load("https://dairy-shop.example/assets/uploads/products/" + responseCartObject.getProduct_image()).into(holder.cartimage);
        Calendar calendar = Calendar.getInstance();
        // The calendar now points at this moment tomorrow; the time-of-day fields are unchanged by
        // the shift, while its date is used below as tomorrow's date.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int seconds = calendar.get(Calendar.SECOND);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String newMin = hour + ":" + min + ":" + seconds;
        String currentTime = hour + ":" + min;
        // parseDate keeps only hours and minutes, so 22:05:07 becomes 22:05 on the epoch day,
        // directly comparable with the two cutoff values built the same way.
        Date currentTimeD = parseDate(hour + ":" + min + ":" + seconds);
        Date cutoffTimeD = parseDate("21:30:00");
        Date twelveTimeD = parseDate("23:59:00");
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Remove items whose start date has passed, or that start tomorrow once it is between 21:30 and 23:59
        try {
            // A null or unparseable start date falls into the catch below and no removal is sent.
            Date date = df.parse(responseCartObject.getStart_date().trim());
            // The parsed start date is midnight of that day, so a row starting today already
            // counts as passed once the day has begun, as does any earlier date.
            if (new Date().after(date)) {
                // Removal sends quantity "0" with action "SUB" and end date "00-00-0000", the same
                // values the delete icon sends, once for each row however often it is bound.
                if (expiredRows.add(responseCartObject)) {
                    deleteAllItemsExpiredDate(responseCartObject.getOrder_type(), responseCartObject.getProduct_image(), responseCartObject.getStart_date(), responseCartObject.getDelivery_type(), "0", mUtil.getString("USERID"), responseCartObject.getNo_of_days(), responseCartObject.getProduct_price(), responseCartObject.getProduct_id(), responseCartObject.getDelivery_type(), "SUB", responseCartObject.getProduct_name(), "00-00-0000", responseCartObject.getStart_date(), responseCartObject.getP_qty());
                }
            } else {
                // Tomorrow's date in the same dd-MM-yyyy form, compared as text with the trimmed
                // start date.
                String current_date = df.format(calendar.getTime());
                if (current_date.equals(responseCartObject.getStart_date().trim())) {
                    // Both time comparisons are strict: at 22:15 the row is removed, at exactly
                    // 21:30 or 23:59 it is not. The set add runs last, so a row is only marked
                    // when its request is actually sent.
                    if ((cutoffTimeD.before(currentTimeD) && twelveTimeD.after(currentTimeD)) && expiredRows.add(responseCartObject)) {
                        deleteAllItemsExpiredDate(responseCartObject.getOrder_type(), responseCartObject.getProduct_image(), responseCartObject.getStart_date(), responseCartObject.getDelivery_type(), "0", mUtil.getString("USERID"), responseCartObject.getNo_of_days(), responseCartObject.getProduct_price(), responseCartObject.getProduct_id(), responseCartObject.getDelivery_type(), "SUB", responseCartObject.getProduct_name(), "00-00-0000", responseCartObject.getStart_date(), responseCartObject.getP_qty());
                    }
                } else {
                    if (new Date().before(date)) {

                    }

                }
            }
        } catch (Exception e) {
        }
    }

    // Parses a time of day in HH:mm form; falls back to the epoch on failure
    private Date parseDate(String date) {

        final String inputFormat = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        try {
            // parse reads from the start and ignores text after the minutes, so "21:30:00" yields
            // 21:30; single-digit parts such as "9:5" are accepted too.
            return inputParser.parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Posts one cart_data change on the adapter's request queue. A success restarts the cart
     * screen. A failure is dropped without any retry beyond the retry policy.
     */
    private void deleteAllItemsExpiredDate(final String order_type, final String product_image, final String start_date, final String deliverOnce,
                                           final String product_qty, final String userId, final String nodays, final String product_price,
                                           final String product_id, final String delivery_type, final String action, final String product_name,
                                           final String end_date,final String delivery_date,final String p_qty) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("hjk", response);
                Intent intent = new Intent(context, CartPageActivitys.class);
                // Needed because the context may not be an Activity. Starting an activity from a
                // non-Activity context without this flag throws on Android 9 and later. The new
                // cart screen replaces the open one rather than stacking on it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Each successful removal starts the cart screen, so several expired rows bound
                // together start it once per response.
                context.startActivity(intent);


            }
        };
        // Errors are ignored, and the row stays in expiredRows, so it is not posted again while
        // this adapter lives.
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
        // Volley calls getParams when it sends the request; the map is built from the captured
        // final arguments.
        StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", listener, error) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("order_type", order_type);
                params.put("product_image", product_image);
                params.put("start_date", start_date);
                params.put("deliver_once", deliverOnce);
                // The new-quantity argument goes out as p_qty, while the row's own P_qty value
                // goes out as product_qty, so the two names are crossed relative to the Java
                // parameters.
                params.put("p_qty", product_qty);
                params.put("user_id", userId);
                params.put("nodays", nodays);
                params.put("product_price", product_price);
                params.put("product_id", product_id);
                params.put("delivery_type", delivery_type);
                params.put("action", action);
                params.put("product_name", product_name);
                params.put("end_date", end_date);
                params.put("delivery_date", delivery_date);
                params.put("product_qty",p_qty);
                params.put("gtotal","0");
                // stotal is days × price × the new quantity: for an expired row the quantity is
                // "0", so it is 0.0. A value that is not numeric throws while the parameters are
                // built.
                params.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(nodays))
                        * Float.parseFloat(String.valueOf(product_price)) * Float.parseFloat(String.valueOf(product_qty)))));
                return params;
            }
        };
        // Timeout 6000 ms with one retry; with multiplier 1.0 the retry's timeout grows to 12000
        // ms, giving at most two attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        requestQueue.add(request);
    }



    @Override
    public int getItemCount() { return storeObjectRecycleViews.size(); }
    /**
     * Swaps the list reference and redraws every row; expiredRows is kept, so rows already sent
     * are not sent again when bound.
     */
    public void setData(List<CartPageObject> updateList) {
        this.storeObjectRecycleViews = updateList;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views and handles its three icons; its requests reuse the adapter's queue
     * and preference helper.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cartname, cartml, cartcost,itemquantity,date,date_type,daily_alternative,product_total_price;
        ImageView cartimage,add_image_count,sub_image_count,deleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            cartimage = itemView.findViewById(R.id.cartimage);
             cartname = itemView.findViewById(R.id.cartname);
             cartml = itemView.findViewById(R.id.cartml);
             cartcost = itemView.findViewById(R.id.cartprice);
             itemquantity = itemView.findViewById(R.id.itemquantity);
             add_image_count= itemView.findViewById(R.id.add_image_count);
             sub_image_count= itemView.findViewById(R.id.sub_image_count);
             date= itemView.findViewById(R.id.date);
            date_type= itemView.findViewById(R.id.date_type);
           daily_alternative= itemView.findViewById(R.id.daily_alternative);
          product_total_price= itemView.findViewById(R.id.product_total_price);
          deleteImage= itemView.findViewById(R.id.delete_image);
          // All three icons share one listener and are told apart by view id in onClick.
          deleteImage.setOnClickListener(this);
            add_image_count.setOnClickListener(this);
            sub_image_count.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // Position is read at click time, so the row matches the current list after earlier
            // changes.
            int pos = getAdapterPosition();
            switch (view.getId()) {
                case R.id.add_image_count:
                    cartPageObject = storeObjectRecycleViews.get(pos);
                    String current = itemquantity.getText().toString();
                    // The new count comes from the displayed text, not the row object: a row
                    // showing 2 sends 3 with action ADD.
                    int addCount = Integer.parseInt(itemquantity.getText().toString()) + 1;
                    // Only a delivery type equal to "delivery_once" sends the row's delivery date
                    // as delivery_date; every other type sends its start date. The two calls
                    // differ in nothing else.
                    if (cartPageObject.getDelivery_type().equals("delivery_once")) {
                        addSubDelete(cartPageObject.getOrder_type(), cartPageObject.getProduct_image(), cartPageObject.getStart_date(), cartPageObject.getDelivery_type(), String.valueOf(addCount), mUtil.getString("USERID"), cartPageObject.getNo_of_days(), cartPageObject.getProduct_price(), cartPageObject.getProduct_id(), cartPageObject.getDelivery_type(), "ADD", cartPageObject.getProduct_name(), "00-00-0000", cartPageObject.getDelivery_date(),cartPageObject.getP_qty());
                    } else {
                        addSubDelete(cartPageObject.getOrder_type(), cartPageObject.getProduct_image(), cartPageObject.getStart_date(), cartPageObject.getDelivery_type(), String.valueOf(addCount), mUtil.getString("USERID"), cartPageObject.getNo_of_days(), cartPageObject.getProduct_price(), cartPageObject.getProduct_id(), cartPageObject.getDelivery_type(), "ADD", cartPageObject.getProduct_name(), "00-00-0000", cartPageObject.getStart_date(),cartPageObject.getP_qty());
                    }
                    break;
                case R.id.sub_image_count:
                    cartPageObject = storeObjectRecycleViews.get(pos);
                    // The count is not clamped here: showing 1 sends 0 and showing 0 sends -1,
                    // both with action SUB.
                    int subCount = Integer.parseInt(itemquantity.getText().toString()) - 1;
                    if (cartPageObject.getDelivery_type().equals("delivery_once")) {
                        addSubDelete(cartPageObject.getOrder_type(), cartPageObject.getProduct_image(), cartPageObject.getStart_date(), cartPageObject.getDelivery_type(), String.valueOf(subCount), mUtil.getString("USERID"), cartPageObject.getNo_of_days(), cartPageObject.getProduct_price(), cartPageObject.getProduct_id(), cartPageObject.getDelivery_type(),"SUB",cartPageObject.getProduct_name(), "00-00-0000", cartPageObject.getDelivery_date(),cartPageObject.getP_qty());
                    }
                    else {
                        addSubDelete(cartPageObject.getOrder_type(), cartPageObject.getProduct_image(), cartPageObject.getStart_date(), cartPageObject.getDelivery_type(), String.valueOf(subCount), mUtil.getString("USERID"), cartPageObject.getNo_of_days(), cartPageObject.getProduct_price(), cartPageObject.getProduct_id(), cartPageObject.getDelivery_type(),"SUB",cartPageObject.getProduct_name(), "00-00-0000", cartPageObject.getStart_date(),cartPageObject.getP_qty());

                    }
                    break;
                case R.id.delete_image:
                    cartPageObject = storeObjectRecycleViews.get(pos);
                        // Delete always sends quantity "0" with SUB, whatever the shown count.
                        addSubDelete(cartPageObject.getOrder_type(), cartPageObject.getProduct_image(), cartPageObject.getStart_date(), cartPageObject.getDelivery_type(),"0", mUtil.getString("USERID"), cartPageObject.getNo_of_days(), cartPageObject.getProduct_price(), cartPageObject.getProduct_id(), cartPageObject.getDelivery_type(),"SUB",cartPageObject.getProduct_name(), "00-00-0000", cartPageObject.getStart_date(),cartPageObject.getP_qty());
                    break;
            }
        }

        /**
         * Builds the same request as deleteAllItemsExpiredDate, from the same fifteen arguments
         * and parameter names; only the flags on the success intent differ.
         */
        public void addSubDelete(final String order_type, final String product_image, final String start_date, final String deliverOnce,
                                 final String product_qty, final String userId, final String nodays, final String product_price,
                                 final String product_id, final String delivery_type, final String action, final String product_name,
                                 final String end_date,final String delivery_date,final String p_qty) {
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("hjk", response);
                    Intent intent = new Intent(context, CartPageActivitys.class);
                    // Only NEW_TASK is set here, without the CLEAR_TOP that the expiry path adds.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                context.startActivity(intent);

                }
            };
            Response.ErrorListener error = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            };
            StringRequest request = new StringRequest(Request.Method.POST, "https://dairy-shop.example/api/cart_data", listener, error) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("order_type", order_type);
                    params.put("product_image", product_image);
                    params.put("start_date", start_date);
                    params.put("deliver_once", deliverOnce);
                    params.put("p_qty", product_qty);
                    params.put("user_id", userId);
                    params.put("nodays", nodays);
                    params.put("product_price", product_price);
                    params.put("product_id", product_id);
                    params.put("delivery_type", delivery_type);
                    params.put("action", action);
                    params.put("product_name", product_name);
                    params.put("end_date", end_date);
                    params.put("delivery_date", delivery_date);
                    params.put("product_qty",p_qty);
                    params.put("gtotal","0");
                    params.put("stotal", String.valueOf(Float.valueOf(Float.parseFloat(String.valueOf(nodays))
                            * Float.parseFloat(String.valueOf(product_price)) * Float.parseFloat(String.valueOf(product_qty)))));
                    return params;
                }
            };
            // Same timing as the expiry request: 6 s, then one retry at 12 s.
            request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
            requestQueue.add(request);
        }
    }

    /**
     * Sums quantity × price × days over all rows: rows (2, 25, 30) and (1, 40, 1) give 1500 + 40 =
     * 1540. Unlike binding, a value that does not parse throws here.
     */
    public float grandTotal() {
        float gPrice = 0.0f;
        for(int j = 0;j<storeObjectRecycleViews.size();j++) {
            gPrice+=(Float.parseFloat(storeObjectRecycleViews.get(j).getProduct_qty()))*(((Float.parseFloat(storeObjectRecycleViews.get(j).getProduct_price())*Float.parseFloat(storeObjectRecycleViews.get(j).getNo_of_days()))));
        }
        return gPrice;
    }

    /**
     * Same sum as grandTotal minus the wallet amount, so it goes negative when the wallet exceeds
     * the cart: 1540 with a wallet of 200 gives 1340.
     */
    public float gPrice() {
        float gPrice = 0.0f;
        for (int j = 0; j < storeObjectRecycleViews.size(); j++) {
        gPrice+=(Float.parseFloat(storeObjectRecycleViews.get(j).getProduct_qty()))*(((Float.parseFloat(storeObjectRecycleViews.get(j).getProduct_price())*Float.parseFloat(storeObjectRecycleViews.get(j).getNo_of_days()))));
       }
        // The stored wallet value must hold the number as its second space-separated token; with
        // no space, words[1] throws.
        String[] words= mUtil.getString("walletamount").split(" ");
        Log.d("vbnm,",words[1]+","+String.valueOf(gPrice));
        return (gPrice)-Float.parseFloat(words[1]);
    }

    /**
     * Reads the same token as gPrice and likewise needs mUtil set, so call it only after a holder
     * exists.
     */
    public float walletAmount() {
        String[] words= mUtil.getString("walletamount").split(" ");
        return Float.parseFloat(words[1]);
    }
}
