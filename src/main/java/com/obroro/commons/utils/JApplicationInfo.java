package com.obroro.commons.utils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Informações sobre a aplicação
 */
public enum JApplicationInfo {

    /**
     * Unica instancia possivel desta classe
     */
    INSTANCE;

    /**
     * O ambiente do software
     */
    public enum EEnvironment {
        /**
         * Define um ambiente de desenvolvimento
         */
        DEVELOPMENT,
        /**
         * Define um ambiente de produção.
         */
        PRODUCTION
    }

    private int applicationBuild;
    private String applicationTitle;
    private String applicationVersion;
    private EEnvironment environment;
    private String applicationId;

    JApplicationInfo() {
        this.applicationBuild = 0;
        this.applicationTitle = null;
        this.applicationVersion = null;
        this.environment = EEnvironment.PRODUCTION;
        this.applicationId = null;
        start();
    }

    private void start() {
        setProperties();
        try {
            this.applicationBuild = Integer.parseInt(System
                    .getProperty("Implementation-Build"));
        } catch (RuntimeException e) {
            // do nothing
        }
        this.applicationTitle = System.getProperty("Implementation-Title");
        this.applicationVersion = System.getProperty("Implementation-Version");
        this.applicationId = System.getProperty("Implementation-Id");
        final String env = System.getProperty("env");
        if (env != null) {
            try {
                this.environment = EEnvironment.valueOf(env.toUpperCase(Locale.ROOT));
            } catch (RuntimeException e) {
                // do nothing
            }
        }
    }

    private void setProperties() {
        try (final InputStream resourceAsStream = this
                    .getClass()
                    .getResourceAsStream("/META-INF/appinfo.properties")) {

            final Properties properties = new Properties();
            // appinfo.properties está no jar
            if (resourceAsStream != null) {
                properties.load(resourceAsStream);
            } else {
                // apinfo.properties está fora do jar
                properties
                        .load(this
                                .getClass()
                                .getClassLoader()
                                .getResourceAsStream("../appinfo.properties"));
            }
            Set<String> stringPropertyNames = properties.stringPropertyNames();
            for (String key : stringPropertyNames) {
                String value = properties.getProperty(key);
                System.setProperty(key, value);
            }
        } catch (Exception e) {
            // appinfo.properties não foi carregado
        }
    }

    /**
     * Retorna o nome da aplicação.
     * 
     * @return Nome da aplicação. Por exemplo SmiPonto-Server.
     */
    public final String getApplicationTitle() {
        return this.applicationTitle;
    }

    /**
     * Retorna a versão da aplicação.
     * 
     * @return Versão da aplicação. Por exemplo 3.24
     */
    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    /**
     * Retorna o valor numérico da versão.
     * 
     * @return Versão numérica. Por exemplo 324
     */
    public int getApplicationVersionInt() {
        int result = 0;
        try {
            final String version = this.applicationVersion.replaceAll("\\.", "");
            result = Integer.parseInt(version);
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    /**
     * Recuepra o número do build.
     * 
     * @return Número do build.
     */
    public int getApplicationBuild() {
        return this.applicationBuild;
    }

    /**
     * Verificação de versões beta.
     * 
     * @return <b>true</b> quando versão Beta
     */
    public boolean isBetaVersion() {
        return getApplicationVersionInt() % 2 != 0;
    }

    /**
     * Retorna o diretório da aplicação (HOME).
     * 
     * @return Nome do diretório.
     */
    public String getApplicationHome() {
        return System.getProperty("user.home") + File.separator + ".obroro"
                + File.separator + this.applicationTitle;
    }

    public String getObroroHome() {
        return System.getProperty("user.home") + File.separator + ".obroro";
    }

    public boolean makeApplicationHome() {
        return new File(getApplicationHome()).mkdirs();
    }

    public EEnvironment getEnvironment() {
        return this.environment;
    }
}
