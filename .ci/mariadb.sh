#!/bin/bash
# Installs MariaDB from Debian's packages when missing, starts it (no systemd: init script, else
# mysqld_safe) and creates database pvp with user pvp/pvp for the tests. Run as root; safe to rerun.
set -euo pipefail
export PATH="$PATH:/usr/sbin:/sbin"

if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mysqladmin ping >/dev/null 2>&1; then
    if ! service mariadb start; then
        install -d -o mysql -g mysql /run/mysqld
        nohup mysqld_safe >/dev/null 2>&1 &
    fi
    for _ in $(seq 60); do
        mysqladmin ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mysqladmin ping

mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS pvp;
CREATE OR REPLACE USER 'pvp'@'%' IDENTIFIED BY 'pvp';
CREATE OR REPLACE USER 'pvp'@'localhost' IDENTIFIED BY 'pvp';
GRANT ALL PRIVILEGES ON pvp.* TO 'pvp'@'%';
GRANT ALL PRIVILEGES ON pvp.* TO 'pvp'@'localhost';
SQL
