package mobi.evvivia.frame.dialog;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.menu.MenuActivity;
import mobi.evvivia.frame.thread.GlobalThread;

/**
 * Fetches the global score list off the main thread behind a progress dialog. On success
 * GlobalThread posts arg1 4 to the menu's handler; on a connection error this posts it, so the
 * menu shows the global panel with its error text.
 */
public class GlobalDialog extends AsyncTask<String, Void, Void> {
	private final MenuActivity activity;
	private final int loadingMessageId, errorMessageId;
	private ProgressDialog progress;

	public GlobalDialog(MenuActivity activity, int loadingMessageId, int errorMessageId) {
		this.activity = activity;
		this.loadingMessageId = loadingMessageId;
		this.errorMessageId = errorMessageId;
	}

	@Override
	protected void onPreExecute() {
		CS.isConnectError = false;
		progress = ProgressDialog.show(activity, null, activity.getString(loadingMessageId), true);
	}

	@Override
	protected Void doInBackground(String... urls) {
		GlobalThread.getGlobalScoreCard(urls[0], activity);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progress.dismiss();
		if (CS.isConnectError) {
			Toast.makeText(activity, errorMessageId, Toast.LENGTH_LONG).show();
			Message message = new Message();
			message.arg1 = 4;
			activity.handler.sendMessage(message);
		}
	}
}
