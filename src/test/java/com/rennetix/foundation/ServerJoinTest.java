/*
 * Registers an account through the app's own API against the server that ServerRule provides, then
 * stores the returned token. The user endpoint must then return that same account.
 */
package com.rennetix.foundation;

import static org.junit.Assert.assertEquals;

import com.rennetix.AppTestSupport;
import com.rennetix.RenneTix;
import com.rennetix.models.v2.User;
import com.rennetix.models.wrappers.LoginRegisterWrapper;
import com.rennetix.models.wrappers.RegisterWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app reaches the replacement server through the "rennetix.server" setting. */
@RunWith(RobolectricTestRunner.class)
public class ServerJoinTest {

	/**
	 * Provides the server that both API calls below reach.
	 */
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void registeredAccountIsTheUserThatMeReturns() throws Exception {
		RegisterWrapper form = new RegisterWrapper();
		form.setEmail("rider@example.com");
		form.setPassword("secret12");
		LoginRegisterWrapper registered = RenneTix.get().getApi().register(form).execute().body();
		// getUser is answered for the rider whose token is stored, so the token is set before that
		// call.
		RenneTix.get().setToken(registered.getToken(), false);

		User me = RenneTix.get().getApi().getUser().execute().body();
		assertEquals(registered.getUser().getId(), me.getId());
		assertEquals("rider@example.com", me.getEmail());
	}
}
