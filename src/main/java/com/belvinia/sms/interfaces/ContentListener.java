/*
 * Callback with one method that takes no arguments, named for content clicks.
 */
package com.belvinia.sms.interfaces;

public interface ContentListener {

	void OnContentClickListener();

}
