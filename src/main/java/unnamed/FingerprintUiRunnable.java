package unnamed;

/**
 * Calls showOrHideContent with 0 for the element's form; FingerprintResultReceiver posts it to the
 * UI thread.
 */
class FingerprintUiRunnable
    implements Runnable
{

    final FingerprintResultReceiver receiver;

    FingerprintUiRunnable(FingerprintResultReceiver fingerprintresultreceiver)
    {
        receiver = fingerprintresultreceiver;
    }

    @Override
    public void run()
    {
        ViewUtils.showOrHideContent(receiver.owner.activity, 0, receiver.owner.uiForm);
    }
}
