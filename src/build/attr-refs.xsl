<?xml version="1.0" encoding="UTF-8"?>
<!-- aapt v1 refuses a second definition of an enum or flag attr, even an identical one. Support 28
     and AndroidX 1.0 both define these; the AndroidX copy becomes a plain reference. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>
    <xsl:template match="attr[enum or flag][@name='fontStyle' or @name='fontProviderFetchStrategy'
            or @name='fontProviderFetchTimeout' or @name='layout_anchorGravity'
            or @name='layout_insetEdge' or @name='layout_dodgeInsetEdges']">
        <attr name="{@name}"/>
    </xsl:template>
</xsl:stylesheet>
