package app.daemon;

// Why the client's resources are released
public enum CleanupReason {
    DeathRecipient,
    RegisterOverwrite,
    Unregister,
    Shutdown
}
