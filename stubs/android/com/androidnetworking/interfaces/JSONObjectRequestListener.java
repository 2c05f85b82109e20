// Stand-in for Fast Android Networking (com.androidnetworking), which is not served: the result
// of a request whose answer is a JSON object, delivered on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;
import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
