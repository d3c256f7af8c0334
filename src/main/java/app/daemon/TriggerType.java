package app.daemon;

// What woke the client app
public enum TriggerType {
    Startup,
    Connection,
    DeathRecipient
}
