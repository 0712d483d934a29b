/*
 * Declares one lookup under login-api that sends a room name, latitude and longitude as path
 * segments and parses the reply into a FootMenber list.
 */
package com.eltetia.cloud.http.method;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FootMenber;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Foot_Interface {

	@GET("login-api/findFootRoom/{roomName}/{lat}/{lon}")
	Call<BaseResponse<List<FootMenber>>> findFootRoom(
			@Path("roomName") String roomName,
			@Path("lat") double lat,
			@Path("lon") double lon);
}
