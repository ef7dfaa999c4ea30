package a.lucky4u.earn.wifimoney.bean

/** The key exchange reply: the server's DH public key, the encrypted session key, its lifetime in seconds. */
class SecretBean(var public_key: String = "", var secret_key: String = "", var expire_time: Long = 0)
