package app.deeplink;

/** An activity that deep links may be handed to. */
public interface DeepLinkListener {

    void deletePpid();
}
