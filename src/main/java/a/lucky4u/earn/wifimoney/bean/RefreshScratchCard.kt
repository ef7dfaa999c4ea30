package a.lucky4u.earn.wifimoney.bean

class RefreshScratchCard(val coinCount: Float = 0f)
